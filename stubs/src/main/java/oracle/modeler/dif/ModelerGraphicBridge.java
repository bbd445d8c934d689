// Stand-in for the IDE's oracle.modeler.dif.ModelerGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.modeler.ref.ElementReference;

public class ModelerGraphicBridge {
    public static final int DIAGRAM_ADD = 101;
    public static final int DIAGRAM_REMOVE = 102;
    public static final int DIF_LOAD = 103;
    public static final int GRAPHIC_PARENT_CHANGE = 104;

    public void addNodes(IlvManager manager, IlvPoint location, ElementReference[] refs) {
    }

    public void verifyConnections(ElementReference[] refs) {
    }

    public void verifyConnections(Collection<? extends ElementReference> refs) {
        verifyConnections(refs.toArray(new ElementReference[0]));
    }

    public void removeGraphics(IlvGraphic[] graphics) {
    }

    public void removeGraphics(Collection<? extends IlvGraphic> graphics) {
        removeGraphics(graphics.toArray(new IlvGraphic[0]));
    }

    public Set<IlvGraphic> findGraphics(IlvManager manager, ElementReference[] refs) {
        return new HashSet<>();
    }
}
