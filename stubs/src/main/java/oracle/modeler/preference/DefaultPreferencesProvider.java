// Stand-in for the IDE's oracle.modeler.preference.DefaultPreferencesProvider, written from what the plug-in calls.
package oracle.modeler.preference;

import ilog.views.IlvGraphic;
import java.util.Map;
import java.util.WeakHashMap;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;

public class DefaultPreferencesProvider implements PreferencesProvider {
    private final String groupKey;
    private final PreferenceDefinition[] definitions;
    private final PreferenceType[] types;
    private final Map<IlvGraphic, PreferenceStore> stores = new WeakHashMap<>();

    public DefaultPreferencesProvider(String groupKey, PreferenceDefinition[] definitions, PreferenceType[] types) {
        this.groupKey = groupKey;
        this.definitions = definitions;
        this.types = types;
    }

    public PreferenceStore getPreferenceStore(IlvGraphic graphic) {
        return stores.computeIfAbsent(graphic, g -> {
            PreferenceStore store = new PreferenceStore();
            for (PreferenceDefinition definition : definitions) {
                store.setPreferenceValue(definition, definition.getDefaultValue());
            }
            return store;
        });
    }
}
