// Stand-in for the IDE's oracle.modeler.preference.DefaultPreferenceDefaultsProvider, written from what the plug-in calls.
package oracle.modeler.preference;

import oracle.diagram.framework.preference.PreferenceStore;
import oracle.modeler.bmprefs.group.LegacyGroupDefaultsInitializer;

public class DefaultPreferenceDefaultsProvider implements PreferenceDefaultsProvider {
    private final String groupKey;

    public DefaultPreferenceDefaultsProvider(String groupKey) {
        this.groupKey = groupKey;
    }

    public PreferenceStore getDefaults() {
        return LegacyGroupDefaultsInitializer.getGroupDefaults(groupKey);
    }
}
