// Stand-in for the IDE's oracle.diagram.framework.preference.PreferenceStore, written from what the plug-in calls.
package oracle.diagram.framework.preference;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Values set by name; an unset one comes from the defaults store (e.g. its group's), else the definition's default. */
public class PreferenceStore {
    private final Map<String, Object> values = new HashMap<>();
    private final PreferenceStore defaults;
    private final Runnable onChange;

    public PreferenceStore() {
        this(null, null);
    }

    public PreferenceStore(PreferenceStore defaults, Runnable onChange) {
        this.defaults = defaults;
        this.onChange = onChange;
    }

    public Object getPreferenceValue(PreferenceDefinition def) {
        if (values.containsKey(def.getName())) {
            return values.get(def.getName());
        }
        return defaults != null ? defaults.getPreferenceValue(def) : def.getDefaultValue();
    }

    /** The values set on this store itself, by preference name. */
    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public void setPreferenceValue(PreferenceDefinition def, Object value) {
        values.put(def.getName(), value);
        if (onChange != null) {
            onChange.run();
        }
    }
}
