// Stand-in for the IDE's oracle.modeler.shape.config.GraphicPropertyUpdater, written from what the plug-in calls.
package oracle.modeler.shape.config;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.modeler.config.ModelerConfig;

public class GraphicPropertyUpdater {
    private final ModelerConfig config;
    private final PreferenceDefinition[] preferences;
    private final String[] graphicNames;

    public GraphicPropertyUpdater(ModelerConfig config, PreferenceDefinition[] preferences, String[] graphicNames) {
        this.config = config;
        this.preferences = preferences;
        this.graphicNames = graphicNames;
    }
}
