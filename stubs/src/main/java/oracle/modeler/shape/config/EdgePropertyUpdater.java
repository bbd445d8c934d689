// Stand-in for the IDE's oracle.modeler.shape.config.EdgePropertyUpdater, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.modeler.shape.graphic.LabelledLinkImage;

public class EdgePropertyUpdater extends GraphicPropertyUpdater {
    public EdgePropertyUpdater(EdgeConfig config, PreferenceDefinition[] preferences, String[] graphicNames) {
        super(config, preferences, graphicNames);
    }

    @Override
    protected IlvGraphic getPart(IlvGraphic graphic, String name) {
        return graphic instanceof LabelledLinkImage ? ((LabelledLinkImage) graphic).getLabel(name) : null;
    }
}
