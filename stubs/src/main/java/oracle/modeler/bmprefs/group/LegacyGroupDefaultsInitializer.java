// Stand-in for the IDE's oracle.modeler.bmprefs.group.LegacyGroupDefaultsInitializer, written from what the plug-in calls.
package oracle.modeler.bmprefs.group;

import java.util.LinkedHashMap;
import java.util.Map;
import oracle.diagram.framework.preference.PreferenceDefinition;

public class LegacyGroupDefaultsInitializer {
    private final Map<String, PreferenceDefinition[]> groups = new LinkedHashMap<>();

    protected void register(String groupKey, PreferenceDefinition[] definitions) {
        groups.put(groupKey, definitions);
    }
}
