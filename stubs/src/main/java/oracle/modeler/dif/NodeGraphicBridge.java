// Stand-in for the IDE's oracle.modeler.dif.NodeGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import oracle.modeler.shape.config.NodeConfig;

public class NodeGraphicBridge {
    private final NodeConfig config;

    public NodeGraphicBridge(NodeConfig config) {
        this.config = config;
    }
}
