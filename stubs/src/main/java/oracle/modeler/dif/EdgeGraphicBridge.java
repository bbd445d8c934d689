// Stand-in for the IDE's oracle.modeler.dif.EdgeGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import oracle.modeler.shape.config.EdgeConfig;

public class EdgeGraphicBridge {
    private final EdgeConfig config;

    public EdgeGraphicBridge(EdgeConfig config) {
        this.config = config;
    }
}
