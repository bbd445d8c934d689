// Stand-in for the IDE's oracle.modeler.shape.config.GraphicPropertyUpdater, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.preference.PreferencesProvider;

public class GraphicPropertyUpdater {
    private final ModelerConfig config;
    private final PreferenceDefinition[] preferences;
    private final String[] graphicNames;

    public GraphicPropertyUpdater(ModelerConfig config, PreferenceDefinition[] preferences, String[] graphicNames) {
        this.config = config;
        this.preferences = preferences;
        this.graphicNames = graphicNames;
    }

    /** Shows or hides each named part of the graphic as the graphic's preference paired with it says. */
    public void updateGraphic(IlvGraphic graphic) {
        PreferencesProvider provider = (PreferencesProvider) config.getExtension(PreferencesProvider.class);
        if (provider == null) {
            return;
        }
        PreferenceStore store = provider.getPreferenceStore(graphic);
        for (int i = 0; i < preferences.length; i++) {
            IlvGraphic part = getPart(graphic, graphicNames[i]);
            if (part != null) {
                part.setVisible(!Boolean.FALSE.equals(store.getPreferenceValue(preferences[i])));
            }
        }
    }

    /** The preference that shows or hides the named part, or null. */
    public PreferenceDefinition getPreference(String graphicName) {
        for (int i = 0; i < preferences.length; i++) {
            if (graphicNames[i].equals(graphicName)) {
                return preferences[i];
            }
        }
        return null;
    }

    protected IlvGraphic getPart(IlvGraphic graphic, String name) {
        return graphic instanceof IlvGraphicBag ? ((IlvGraphicBag) graphic).getObject(name) : null;
    }
}
