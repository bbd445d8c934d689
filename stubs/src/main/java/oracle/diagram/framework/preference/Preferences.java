// Stand-in for the IDE's oracle.diagram.framework.preference.Preferences, written from what the plug-in calls.
package oracle.diagram.framework.preference;

import java.awt.Color;

public class Preferences {
    public static final String DISPLAY_OPTIONS_GROUP = "DisplayOptions";
    public static final PreferenceDefinition FILL_COLOR =
        new PreferenceDefinition("FillColor", null, "FillColor", Color.WHITE);
}
