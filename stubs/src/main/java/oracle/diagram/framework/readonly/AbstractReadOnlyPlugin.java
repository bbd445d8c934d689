// Stand-in for the IDE's oracle.diagram.framework.readonly.AbstractReadOnlyPlugin, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.net.URLFileSystem;

public abstract class AbstractReadOnlyPlugin extends AbstractPlugin implements ReadOnlyPlugin {
    protected abstract Element[] getElements(Context context, IlvGraphic g);

    /** Writable unless one of the graphic's elements is a node whose file is read-only. */
    public boolean isWritable(DiagramContext context, IlvGraphic g) {
        Element[] elements = getElements(context.getIdeContext(), g);
        for (Element e : elements == null ? new Element[0] : elements) {
            if (e instanceof Node node && URLFileSystem.isReadOnly(node.getURL())) {
                return false;
            }
        }
        return true;
    }

    /** Nobody is asked to make a read-only file writable here: it stays as it is. */
    public boolean setWritable(DiagramContext context, IlvGraphic g) {
        return isWritable(context, g);
    }
}
