// Stand-in for the IDE's oracle.diagram.framework.readonly.LinkReadOnlyPlugin, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import oracle.diagram.core.context.DiagramContext;

public interface LinkReadOnlyPlugin {
    boolean isReadOnly(DiagramContext context, ModificationContext.CreateLinkContext cContext);

    boolean isReadOnly(DiagramContext context, ModificationContext.ReconnectLinkContext rContext);

    boolean isWritable(DiagramContext context, ModificationContext.CreateLinkContext cContext);

    boolean isWritable(DiagramContext context, ModificationContext.ReconnectLinkContext rContext);

    boolean setWritable(DiagramContext context, ModificationContext.CreateLinkContext cContext);

    boolean setWritable(DiagramContext context, ModificationContext.ReconnectLinkContext rContext);
}
