// Stand-in for the IDE's oracle.modeler.config.ModelerConfig, written from what the plug-in calls.
package oracle.modeler.config;

import ilog.views.IlvGraphic;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ModelerConfig {
    static final Map<IlvGraphic, ModelerConfig> CONFIGS = new WeakHashMap<>();
    final Map<Class<?>, Object> extensions = new HashMap<>();
    Object type;

    public static ModelerConfig getConfig(IlvGraphic graphic) {
        return CONFIGS.get(graphic);
    }

    protected void initConfig() {
    }

    public Object getType() {
        return type;
    }

    public void putExtension(Class<?> key, Object extension) {
        extensions.put(key, extension);
    }

    public Object getExtension(Class<?> key) {
        return extensions.get(key);
    }
}
