// Stand-in for the IDE's oracle.diagram.framework.readonly.AbstractReadOnlyPlugin, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.ide.Context;
import oracle.ide.model.Element;

public abstract class AbstractReadOnlyPlugin extends AbstractPlugin implements ReadOnlyPlugin {
    protected abstract Element[] getElements(Context context, IlvGraphic g);

    public boolean isWritable(DiagramContext context, IlvGraphic g) {
        return true;
    }

    public boolean setWritable(DiagramContext context, IlvGraphic g) {
        return true;
    }
}
