// Stand-in for the IDE's oracle.modeler.shape.config.EdgeConfig, written from what the plug-in calls.
package oracle.modeler.shape.config;

import oracle.modeler.dif.EdgeGraphicBridge;
import oracle.modeler.dif.EndFinder;

public class EdgeConfig extends ShapeConfig {
    @Override
    protected void initConfig() {
        super.initConfig();
        putExtension(EdgeGraphicBridge.class, createGraphicBridge());
        putExtension(EndFinder.class, createEndFinder());
    }

    protected EdgeGraphicBridge createGraphicBridge() {
        return null;
    }

    protected EndFinder createEndFinder() {
        return null;
    }
}
