// Stand-in for the IDE's oracle.diagram.framework.readonly.ReadOnlyPlugin, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;

public interface ReadOnlyPlugin {
    boolean isWritable(DiagramContext context, IlvGraphic g);

    boolean setWritable(DiagramContext context, IlvGraphic g);
}
