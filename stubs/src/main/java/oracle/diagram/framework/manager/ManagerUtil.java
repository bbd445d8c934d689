// Stand-in for the IDE's oracle.diagram.framework.manager.ManagerUtil, written from what the plug-in calls.
package oracle.diagram.framework.manager;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

public class ManagerUtil {
    public static IlvManager getManager(IlvGraphic graphic) {
        IlvGraphicBag bag = graphic.getGraphicBag();
        while (bag != null && !(bag instanceof IlvManager)) {
            bag = bag.getGraphicBag();
        }
        return (IlvManager) bag;
    }

    public static IlvTransformer getConversionTransformer(IlvGrapher top, IlvManager manager) {
        float dx = 0, dy = 0;
        for (IlvGraphic g = manager; g != null && g != top; g = g.getGraphicBag()) {
            IlvRect r = g.boundingBox(null);
            dx += r.x;
            dy += r.y;
        }
        return new IlvTransformer(dx, dy);
    }
}
