// Stand-in for the IDE's oracle.modeler.dif.NodeGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import ilog.views.IlvGraphic;
import oracle.modeler.shape.config.NodeConfig;

public class NodeGraphicBridge {
    private final NodeConfig config;

    public NodeGraphicBridge(NodeConfig config) {
        this.config = config;
    }

    public NodeConfig getConfig() {
        return config;
    }

    /** A new, empty shape for an element of the config's type; the graphic bridge of the diagram binds and mediates it. */
    protected IlvGraphic createGraphic() {
        return new IlvGraphic();
    }
}
