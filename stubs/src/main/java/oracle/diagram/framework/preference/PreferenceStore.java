// Stand-in for the IDE's oracle.diagram.framework.preference.PreferenceStore, written from what the plug-in calls.
package oracle.diagram.framework.preference;

import java.util.HashMap;
import java.util.Map;

public class PreferenceStore {
    private final Map<String, Object> values = new HashMap<>();

    public Object getPreferenceValue(PreferenceDefinition def) {
        return values.containsKey(def.getName()) ? values.get(def.getName()) : def.getDefaultValue();
    }

    public void setPreferenceValue(PreferenceDefinition def, Object value) {
        values.put(def.getName(), value);
    }
}
