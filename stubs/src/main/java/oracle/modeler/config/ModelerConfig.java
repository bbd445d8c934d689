// Stand-in for the IDE's oracle.modeler.config.ModelerConfig, written from what the plug-in calls.
package oracle.modeler.config;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import ilog.views.IlvGraphic;

public class ModelerConfig {
    static final Map<IlvGraphic, ModelerConfig> CONFIGS = new WeakHashMap<>();
    final Map<Class<?>, Object> extensions = new HashMap<>();
    Object type;
    ModelerConfig parent;

    public static ModelerConfig getConfig(IlvGraphic graphic) {
        return CONFIGS.get(graphic);
    }

    public static void setConfig(IlvGraphic graphic, ModelerConfig config) {
        CONFIGS.put(graphic, config);
    }

    protected void initConfig() {
    }

    public Object getType() {
        return type;
    }

    public void putExtension(Class<?> key, Object extension) {
        extensions.put(key, extension);
    }

    /** The config's own extension, else its parent's (node and edge configs sit under the diagram's root config). */
    public Object getExtension(Class<?> key) {
        Object extension = extensions.get(key);
        return extension == null && parent != null ? parent.getExtension(key) : extension;
    }
}
