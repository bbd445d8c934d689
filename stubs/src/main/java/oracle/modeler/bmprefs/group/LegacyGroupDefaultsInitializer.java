// Stand-in for the IDE's oracle.modeler.bmprefs.group.LegacyGroupDefaultsInitializer, written from what the plug-in calls.
package oracle.modeler.bmprefs.group;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;

/** Preference groups of the IDE: each group's defaults, registered at start by the manifest's initializers. */
public class LegacyGroupDefaultsInitializer {
    private static final Map<String, PreferenceStore> GROUPS = new HashMap<>();

    protected void register(String groupKey, PreferenceDefinition[] definitions) {
        PreferenceStore group = getGroupDefaults(groupKey);
        for (PreferenceDefinition definition : definitions) {
            group.setPreferenceValue(definition, definition.getDefaultValue());
        }
    }

    /** The defaults of a group (what its option page edits); empty until registered. */
    public static synchronized PreferenceStore getGroupDefaults(String groupKey) {
        return GROUPS.computeIfAbsent(groupKey, k -> new PreferenceStore());
    }
}
