// Stand-in for the IDE's oracle.modeler.preference.PreferencesProvider, written from what the plug-in calls.
package oracle.modeler.preference;

import ilog.views.IlvGraphic;
import oracle.diagram.framework.preference.PreferenceStore;

public interface PreferencesProvider {
    PreferenceStore getPreferenceStore(IlvGraphic graphic);
}
