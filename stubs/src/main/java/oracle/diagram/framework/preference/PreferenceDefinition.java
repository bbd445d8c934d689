// Stand-in for the IDE's oracle.diagram.framework.preference.PreferenceDefinition, written from what the plug-in calls.
package oracle.diagram.framework.preference;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class PreferenceDefinition {
    private static final Map<String, PreferenceDefinition> DEFINED = new ConcurrentHashMap<>();
    private final String name;
    private final ResourceBundle bundle;
    private final String key;
    private final Object defaultValue;

    PreferenceDefinition(String name, ResourceBundle bundle, String key, Object defaultValue) {
        this.name = name;
        this.bundle = bundle;
        this.key = key;
        this.defaultValue = defaultValue;
        DEFINED.putIfAbsent(name, this);
    }

    /** The first definition made under name (a saved diagram names its preferences), or null. */
    public static PreferenceDefinition forName(String name) {
        return DEFINED.get(name);
    }

    PreferenceDefinition withDefault(Object newDefault) {
        return new PreferenceDefinition(name, bundle, key, newDefault);
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    /** The text the preferences dialog shows: the bundle's "<key>.name.text" ("@>other" takes other's text), else the name. */
    public String getDisplayName() {
        String text = bundle == null || !bundle.containsKey(key + ".name.text") ? name : bundle.getString(key + ".name.text");
        while (text.startsWith("@>") && bundle.containsKey(text.substring(2))) {
            text = bundle.getString(text.substring(2));
        }
        return text;
    }
}
