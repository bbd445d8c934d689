// Stand-in for the IDE's oracle.modeler.config.ModelerComponent, written from what the plug-in calls.
package oracle.modeler.config;

import java.util.ArrayList;
import java.util.List;

import oracle.diagram.core.context.DiagramContext;

public class ModelerComponent extends ModelerConfig {
    ModelerConfig rootConfig;
    final List<ModelerConfig> configs = new ArrayList<>();
    ModelerContext context;

    public ModelerConfig getRootConfig() {
        return rootConfig;
    }

    /** The element configs in manifest order (node configs, edge configs and palette variants). */
    public List<ModelerConfig> getConfigs() {
        return new ArrayList<>(configs);
    }

    /** The first config of the given element type, e.g. the config of "JIDC" shapes. */
    public ModelerConfig getConfigForType(Object type) {
        for (ModelerConfig config : configs) {
            if (config.getType().equals(type)) {
                return config;
            }
        }
        return null;
    }

    /** The component's own extensions, else the diagram's (its ModelerContext). */
    @Override
    public Object getExtension(Class<?> key) {
        Object extension = super.getExtension(key);
        return extension == null && context != null ? context.getExtension(key) : extension;
    }

    public void install(DiagramContext context) {
    }

    public void install(ModelerContext context) {
    }

    public void deinstall(ModelerContext context) {
    }
}
