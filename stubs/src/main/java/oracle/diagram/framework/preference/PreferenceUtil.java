// Stand-in for the IDE's oracle.diagram.framework.preference.PreferenceUtil, written from what the plug-in calls.
package oracle.diagram.framework.preference;

import java.util.ResourceBundle;

public class PreferenceUtil {
    public static PreferenceDefinition createPreferenceDefinition(String name, ResourceBundle bundle, String key,
                                                                  String group, Class<?> editor,
                                                                  Object defaultValue, Class<?> type) {
        return new PreferenceDefinition(name, bundle, key, defaultValue);
    }

    public static PreferenceDefinition createPreferenceDefinitionAs(PreferenceDefinition def, Object newDefault) {
        return def.withDefault(newDefault);
    }
}
