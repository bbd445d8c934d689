// Stand-in for the IDE's oracle.modeler.shape.config.LabelledEdgeGraphicBridge, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

import oracle.modeler.dif.EdgeGraphicBridge;
import oracle.modeler.shape.graphic.LabelledLinkImage;

public class LabelledEdgeGraphicBridge extends EdgeGraphicBridge {
    private final String[] originLabels;
    private final String[] middleLabels;
    private final String[] destinationLabels;

    public LabelledEdgeGraphicBridge(EdgeConfig config, String[] originLabels, String[] middleLabels,
                                     String[] destinationLabels) {
        super(config);
        this.originLabels = originLabels;
        this.middleLabels = middleLabels;
        this.destinationLabels = destinationLabels;
    }

    protected IlvLinkImage createLink(IlvGraphic source, IlvGraphic destination, IlvPoint[] intermediatePoints) {
        return new LabelledLinkImage(source, destination);
    }
}
