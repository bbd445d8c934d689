// Stand-in for the IDE's oracle.modeler.uml.config.ClassifierPropertyUpdater, written from what the plug-in calls.
package oracle.modeler.uml.config;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.modeler.shape.config.GraphicPropertyUpdater;
import oracle.modeler.shape.config.NodeConfig;

public class ClassifierPropertyUpdater extends GraphicPropertyUpdater {
    public ClassifierPropertyUpdater(NodeConfig config, PreferenceDefinition[] preferences, String[] graphicNames) {
        super(config, preferences, graphicNames);
    }
}
