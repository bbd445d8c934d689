// Stand-in for the IDE's oracle.modeler.preference.DefaultPreferenceDefaultsProvider, written from what the plug-in calls.
package oracle.modeler.preference;

public class DefaultPreferenceDefaultsProvider implements PreferenceDefaultsProvider {
    private final String groupKey;

    public DefaultPreferenceDefaultsProvider(String groupKey) {
        this.groupKey = groupKey;
    }
}
