// Stand-in for the IDE's oracle.diagram.framework.graphic.GraphicPin, written from what the plug-in calls.
package oracle.diagram.framework.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

public class GraphicPin {
    private final IlvGraphic graphic;

    private GraphicPin(IlvGraphic graphic) {
        this.graphic = graphic;
    }

    public static GraphicPin findPin(IlvLinkImage link, boolean origin) {
        IlvGraphic end = origin ? link.getFrom() : link.getTo();
        return end == null ? null : new GraphicPin(end);
    }

    public IlvGraphic getGraphic() {
        return graphic;
    }
}
