// Stand-in for the IDE's oracle.modeler.config.ModelerComponent, written from what the plug-in calls.
package oracle.modeler.config;

import oracle.diagram.core.context.DiagramContext;

public class ModelerComponent extends ModelerConfig {
    ModelerConfig rootConfig;

    public ModelerConfig getRootConfig() {
        return rootConfig;
    }

    public void install(DiagramContext context) {
    }

    public void install(ModelerContext context) {
    }

    public void deinstall(ModelerContext context) {
    }
}
