// Stand-in for the IDE's oracle.modeler.preference.DefaultPreferencesProvider, written from what the plug-in calls.
package oracle.modeler.preference;

import ilog.views.IlvGraphic;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.modeler.bmprefs.group.LegacyGroupDefaultsInitializer;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.GraphicPropertyUpdater;

/** One store per graphic over its group's defaults; setting a value there brings the graphic up to date. */
public class DefaultPreferencesProvider implements PreferencesProvider {
    private final String groupKey;
    private final Map<IlvGraphic, PreferenceStore> stores = new WeakHashMap<>();

    public DefaultPreferencesProvider(String groupKey, PreferenceDefinition[] definitions, PreferenceType[] types) {
        this.groupKey = groupKey;
    }

    public PreferenceStore getPreferenceStore(IlvGraphic graphic) {
        return stores.computeIfAbsent(graphic, g -> new PreferenceStore(
            LegacyGroupDefaultsInitializer.getGroupDefaults(groupKey), () -> refresh(g)));
    }

    private void refresh(IlvGraphic graphic) {
        ModelerConfig config = ModelerConfig.getConfig(graphic);
        ModelerContext context = ModelerContext.getContext(graphic);
        ElementReference ref = ElementReferenceManager.getElementReference(graphic);
        if (config == null || context == null || ref == null) {
            return;
        }
        GraphicPropertyUpdater updater = (GraphicPropertyUpdater) config.getExtension(GraphicPropertyUpdater.class);
        if (updater != null) {
            updater.updateGraphic(graphic);
        }
        context.getExtension(MediationManager.class).postMediationEvents(new SimpleMediationEvent[] {
            new MediationEvent(this, MediationManager.SEMANTIC_UPDATE, Set.of(ref), Set.of(graphic))});
    }
}
