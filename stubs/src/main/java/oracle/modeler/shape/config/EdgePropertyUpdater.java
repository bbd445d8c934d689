// Stand-in for the IDE's oracle.modeler.shape.config.EdgePropertyUpdater, written from what the plug-in calls.
package oracle.modeler.shape.config;

import oracle.diagram.framework.preference.PreferenceDefinition;

public class EdgePropertyUpdater extends GraphicPropertyUpdater {
    public EdgePropertyUpdater(EdgeConfig config, PreferenceDefinition[] preferences, String[] graphicNames) {
        super(config, preferences, graphicNames);
    }
}
