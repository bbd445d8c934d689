// Stand-in for the IDE's oracle.modeler.shape.config.LabelledEdgeGraphicBridge, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;
import oracle.modeler.dif.EdgeGraphicBridge;
import oracle.modeler.shape.graphic.LabelledLinkImage;

public class LabelledEdgeGraphicBridge extends EdgeGraphicBridge {
    private final String[][] labelNames;

    public LabelledEdgeGraphicBridge(EdgeConfig config, String[] originLabels, String[] middleLabels,
                                     String[] destinationLabels) {
        super(config);
        this.labelNames = new String[][] {originLabels, middleLabels, destinationLabels};
    }

    /** A link carrying one named label per origin, middle and destination label name. */
    @Override
    protected IlvLinkImage createLink(IlvGraphic source, IlvGraphic destination, IlvPoint[] intermediatePoints) {
        LabelledLinkImage link = new LabelledLinkImage(source, destination);
        for (String[] names : labelNames) {
            for (String name : names == null ? new String[0] : names) {
                link.addLabel(name);
            }
        }
        return link;
    }
}
