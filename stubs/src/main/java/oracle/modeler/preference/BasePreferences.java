// Stand-in for the IDE's oracle.modeler.preference.BasePreferences, written from what the plug-in calls.
package oracle.modeler.preference;

import java.awt.Color;
import java.awt.Font;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceUtil;
import oracle.diagram.framework.preference.Preferences;
import oracle.diagram.framework.preference.propertyeditor.BooleanPropertyEditor;

public class BasePreferences {
    protected static PreferenceDefinition define(String name, Object value, Class<?> type) {
        Class<?> editor = type == Boolean.class ? BooleanPropertyEditor.class : null;
        return PreferenceUtil.createPreferenceDefinition(name, null, name + "Pref", Preferences.DISPLAY_OPTIONS_GROUP,
                                                         editor, value, type);
    }

    public static final PreferenceDefinition DIAGRAM_SHOW_GRID = define("ShowGrid", Boolean.TRUE, Boolean.class);
    public static final PreferenceDefinition DIAGRAM_SNAP_TO_GRID = define("SnapToGrid", Boolean.TRUE, Boolean.class);
    public static final PreferenceDefinition DIAGRAM_ANTIALIAS_TEXT =
        define("AntialiasText", Boolean.TRUE, Boolean.class);
    public static final PreferenceDefinition DIAGRAM_GRID_SIZE = define("GridSize", 10, Integer.class);
    public static final PreferenceDefinition DIAGRAM_MAX_ENTRIES_IN_SHAPE =
        define("MaxEntriesInShape", 50, Integer.class);
    public static final PreferenceDefinition DIAGRAM_MAX_SHAPE_WIDTH = define("MaxShapeWidth", 400, Integer.class);
    public static final PreferenceDefinition DIAGRAM_MIN_LAYOUT_DISTANCE =
        define("MinLayoutDistance", 20, Integer.class);
    public static final PreferenceDefinition DIAGRAM_LAYOUT = define("Layout", "HIERARCHICAL", String.class);
    public static final PreferenceDefinition DIAGRAM_CONTAINER_LAYOUT =
        define("ContainerLayout", "HIERARCHICAL", String.class);
    public static final PreferenceDefinition DIAGRAM_PAGE_ORIENTATION =
        define("PageOrientation", "TOP_TO_BOTTOM", String.class);
    public static final PreferenceDefinition EDGE_NO_CROSSINGS = define("EdgeNoCrossings", Boolean.FALSE, Boolean.class);
    public static final PreferenceDefinition NODE_LINE_COLOR = define("NodeLineColor", Color.BLACK, Color.class);
    public static final PreferenceDefinition EDGE_LINE_COLOR = define("EdgeLineColor", Color.BLACK, Color.class);
    public static final PreferenceDefinition MODELER_LINE_WIDTH = define("LineWidth", 1, Integer.class);
    public static final PreferenceDefinition MODELER_FONT =
        define("Font", new Font(Font.DIALOG, Font.PLAIN, 11), Font.class);
    public static final PreferenceDefinition MODELER_FONT_COLOR = define("FontColor", Color.BLACK, Color.class);
    public static final PreferenceDefinition EDGE_TYPE_RECTILINEAR = define("EdgeType", "RECTILINEAR", String.class);
    public static final PreferenceDefinition PRESENTATION = define("Presentation", "SYMBOLIC", String.class);

    public static final PreferenceType CSE_PRESENTATION_TYPE = new PreferenceType("CSE_PRESENTATION");
}
