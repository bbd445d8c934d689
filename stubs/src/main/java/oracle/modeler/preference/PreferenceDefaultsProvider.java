// Stand-in for the IDE's oracle.modeler.preference.PreferenceDefaultsProvider, written from what the plug-in calls.
package oracle.modeler.preference;

public interface PreferenceDefaultsProvider {
}
