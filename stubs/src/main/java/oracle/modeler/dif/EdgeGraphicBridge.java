// Stand-in for the IDE's oracle.modeler.dif.EdgeGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import oracle.modeler.shape.config.EdgeConfig;

public class EdgeGraphicBridge {
    public EdgeGraphicBridge(EdgeConfig config) {
    }

    protected IlvLinkImage createLink(IlvGraphic source, IlvGraphic destination, IlvPoint[] intermediatePoints) {
        return new IlvLinkImage(source, destination);
    }
}
