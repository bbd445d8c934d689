// Stand-in for the IDE's oracle.modeler.preference.PreferenceDefaultsProvider, written from what the plug-in calls.
package oracle.modeler.preference;

import oracle.diagram.framework.preference.PreferenceStore;

public interface PreferenceDefaultsProvider {
    /** The preference defaults the diagram reads (grid, layout...). */
    PreferenceStore getDefaults();
}
