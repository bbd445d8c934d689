// Stand-in for the IDE's oracle.modeler.bmmigrate.preference.DisplayPreferencesTransformer, written from what the plug-in calls.
package oracle.modeler.bmmigrate.preference;

import java.util.LinkedHashMap;
import java.util.Map;
import oracle.diagram.framework.preference.PreferenceDefinition;

public class DisplayPreferencesTransformer {
    private final Map<String, PreferenceDefinition> mappings = new LinkedHashMap<>();

    public void registerPreferenceMapping(String oldName, PreferenceDefinition definition) {
        mappings.put(oldName, definition);
    }

    public PreferenceDefinition getPreferenceMapping(String oldName) {
        return mappings.get(oldName);
    }
}
