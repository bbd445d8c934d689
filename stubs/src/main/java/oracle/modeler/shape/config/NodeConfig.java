// Stand-in for the IDE's oracle.modeler.shape.config.NodeConfig, written from what the plug-in calls.
package oracle.modeler.shape.config;

import oracle.modeler.accessibility.GraphicDescriptorCreator;
import oracle.modeler.accessibility.GraphicNavigator;
import oracle.modeler.dif.NodeGraphicBridge;

public class NodeConfig extends ShapeConfig {
    @Override
    protected void initConfig() {
        super.initConfig();
        putExtension(NodeGraphicBridge.class, createGraphicBridge());
        putExtension(GraphicDescriptorCreator.class, createGraphicDescriptorCreator());
        putExtension(GraphicNavigator.class, createGraphicNavigator());
    }

    protected NodeGraphicBridge createGraphicBridge() {
        return null;
    }

    protected GraphicDescriptorCreator createGraphicDescriptorCreator() {
        return null;
    }

    protected GraphicNavigator createGraphicNavigator() {
        return null;
    }
}
