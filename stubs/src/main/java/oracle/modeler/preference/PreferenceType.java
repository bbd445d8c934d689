// Stand-in for the IDE's oracle.modeler.preference.PreferenceType, written from what the plug-in calls.
package oracle.modeler.preference;

public class PreferenceType {
    public PreferenceType(String name) {
    }
}
