/*
 * Defines the default preference lists for Java diagrams, for their class, interface and enum
 * shapes, and for their extends, implements and reference edges. Each list is paired with the
 * string key that JavaClassGroupDefaultsInitializer registers it under. Most entries are shared
 * definitions from BasePreferences and UMLPreferences; this class adds a fill color variant and an
 * enum-values compartment switch. Static fields initialize in textual order, so each definition is
 * declared above every array that uses it.
 */
package oracle.jdeveloper.javamodeler.preference;

import java.awt.Color;
import java.util.ResourceBundle;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceUtil;
import oracle.diagram.framework.preference.Preferences;
import oracle.diagram.framework.preference.propertyeditor.BooleanPropertyEditor;
import oracle.javatools.util.BundleLoader;
import oracle.modeler.preference.BasePreferences;
import oracle.modeler.uml.preference.UMLPreferences;

/**
 *  Java Modeler default preferences
 */
public class JavaClassModelerPreferences {
    public static final String RES_LOCATION =
        "oracle.jdeveloper.javamodeler.res.PreferencesResources";
    /**
     * Loaded once at class initialization. It must stay above SHOW_ENUMVALUES, which reads it, or
     * that definition would receive null.
     */
    public static final ResourceBundle RES =
        BundleLoader.getBundle(RES_LOCATION);

    /**
     * RGB components (198, 214, 255). The field is neither private nor final, but it is read only
     * when BASE_JAVAMODELER_FILL_COLOR is built, so reassigning it afterwards does not change that
     * definition.
     */
    static Color JAVAMODELER_FILL_COLOR = new Color(198, 214, 255);

    // JAVA PREFERENCES
    public static final String JAVA_DIAGRAM_SETTINGS_KEY = "java-diagram";
    /**
     * Diagram-level settings only, taken unchanged from BasePreferences: grid, antialiasing, shape
     * size limits, layout, page orientation and edge crossings.
     */
    public static final PreferenceDefinition[] JAVA_DIAGRAM_PREFERENCES = {
        BasePreferences.DIAGRAM_SHOW_GRID,
        BasePreferences.DIAGRAM_SNAP_TO_GRID,
        BasePreferences.DIAGRAM_ANTIALIAS_TEXT,
        BasePreferences.DIAGRAM_GRID_SIZE,
        BasePreferences.DIAGRAM_MAX_ENTRIES_IN_SHAPE,
        BasePreferences.DIAGRAM_MAX_SHAPE_WIDTH,
        BasePreferences.DIAGRAM_MIN_LAYOUT_DISTANCE,
        BasePreferences.DIAGRAM_LAYOUT,
        BasePreferences.DIAGRAM_CONTAINER_LAYOUT,
        BasePreferences.DIAGRAM_PAGE_ORIENTATION,
        BasePreferences.EDGE_NO_CROSSINGS};

    /**
     * A variant of the generic fill-color preference with the Java modeler color as its default.
     * The class, interface and enum lists all use it.
     */
    public static final PreferenceDefinition BASE_JAVAMODELER_FILL_COLOR =
        PreferenceUtil.createPreferenceDefinitionAs(Preferences.FILL_COLOR,
                                                    JAVAMODELER_FILL_COLOR);

    public static final String JAVACLASS_SETTINGS_KEY = "java-class";
    /**
     * Classes hide package and stereotype but show attributes, operations and inner classes.
     * Members are sorted alphabetically and filtered by visibility and by exclusion pattern.
     */
    public static final PreferenceDefinition[] JAVACLASS_PREFERENCES = {
        BasePreferences.NODE_LINE_COLOR, JavaClassModelerPreferences.BASE_JAVAMODELER_FILL_COLOR,
        BasePreferences.MODELER_FONT_COLOR, BasePreferences.MODELER_FONT,
        BasePreferences.PRESENTATION, UMLPreferences.SHOW_PACKAGE_FALSE,
        UMLPreferences.SHOW_STEREOTYPE_FALSE, UMLPreferences.SHOW_ATTRIBUTES_TRUE,
        UMLPreferences.SHOW_OPERATIONS_TRUE, UMLPreferences.SHOW_INNER_CLASSES_TRUE,
        UMLPreferences.SHOW_ATTRIBUTE_TYPE_TRUE, UMLPreferences.SHOW_ATTRIBUTE_STATIC_TRUE,
        UMLPreferences.SHOW_ATTRIBUTE_VISIBILITY_TRUE, UMLPreferences.SORT_ATTRIBUTES_ALPHA_TRUE,
        UMLPreferences.ATTRIBUTE_VISIBILITY_FILTER,
        UMLPreferences.ATTRIBUTE_EXCLUDE_FILTER,
        UMLPreferences.SHOW_OPERATION_VISIBILITY_TRUE, UMLPreferences.SHOW_OPERATION_STATIC_TRUE,
        UMLPreferences.SHOW_OPERATION_TYPE_TRUE, UMLPreferences.SORT_OPERATIONS_ALPHA_TRUE,
        UMLPreferences.OPERATION_VISIBILITY_FILTER,
        UMLPreferences.OPERATION_EXCLUDE_FILTER,
        UMLPreferences.SHOW_PARAMETERS};

    public static final String JAVAINTERFACE_SETTINGS_KEY = "java-interface";
    /**
     * The same entries as the class list, except that the stereotype is shown and attributes and
     * inner classes are hidden.
     */
    public static final PreferenceDefinition[] JAVAINTERFACE_PREFERENCES = {
        BasePreferences.NODE_LINE_COLOR, JavaClassModelerPreferences.BASE_JAVAMODELER_FILL_COLOR,
        BasePreferences.MODELER_FONT_COLOR, BasePreferences.MODELER_FONT,
        BasePreferences.PRESENTATION, UMLPreferences.SHOW_PACKAGE_FALSE,
        UMLPreferences.SHOW_STEREOTYPE_TRUE, UMLPreferences.SHOW_ATTRIBUTES_FALSE,
        UMLPreferences.SHOW_OPERATIONS_TRUE, UMLPreferences.SHOW_INNER_CLASSES_FALSE,
        UMLPreferences.SHOW_ATTRIBUTE_TYPE_TRUE, UMLPreferences.SHOW_ATTRIBUTE_STATIC_TRUE,
        UMLPreferences.SHOW_ATTRIBUTE_VISIBILITY_TRUE, UMLPreferences.SORT_ATTRIBUTES_ALPHA_TRUE,
        UMLPreferences.ATTRIBUTE_VISIBILITY_FILTER,
        UMLPreferences.ATTRIBUTE_EXCLUDE_FILTER,
        UMLPreferences.SHOW_OPERATION_VISIBILITY_TRUE, UMLPreferences.SHOW_OPERATION_STATIC_TRUE,
        UMLPreferences.SHOW_OPERATION_TYPE_TRUE, UMLPreferences.SORT_OPERATIONS_ALPHA_TRUE,
        UMLPreferences.OPERATION_VISIBILITY_FILTER,
        UMLPreferences.OPERATION_EXCLUDE_FILTER,
        UMLPreferences.SHOW_PARAMETERS};

    /**
     * A boolean switch for the enum values compartment. It is labeled from RES under the given
     * key, placed in the display options group, edited with BooleanPropertyEditor and defaults to
     * true.
     */
    public static final PreferenceDefinition SHOW_ENUMVALUES =
        PreferenceUtil.createPreferenceDefinition("ShowEnumValuesCompartment", RES, "ShowEnumValuesCompartmentPref",
                                                  Preferences.DISPLAY_OPTIONS_GROUP, BooleanPropertyEditor.class,
                                                  Boolean.TRUE, Boolean.class);
    /**
     * An alias, not a copy: the base definition already defaults to true, so this is the same
     * object.
     */
    public static final PreferenceDefinition SHOW_ENUMVALUES_TRUE = SHOW_ENUMVALUES;
    /**
     * A variant of the same preference whose default is false.
     */
    public static final PreferenceDefinition SHOW_ENUMVALUES_FALSE =
        PreferenceUtil.createPreferenceDefinitionAs(SHOW_ENUMVALUES, Boolean.FALSE);

    public static final String JAVAENUM_SETTINGS_KEY = "java-enum";
    /**
     * Enum shapes show the stereotype and the enum values compartment, but hide attributes,
     * operations and inner classes.
     */
    public static final PreferenceDefinition[] JAVAENUM_PREFERENCES = {
        BasePreferences.NODE_LINE_COLOR, JavaClassModelerPreferences.BASE_JAVAMODELER_FILL_COLOR,
        BasePreferences.MODELER_FONT_COLOR, BasePreferences.MODELER_FONT,
        BasePreferences.PRESENTATION, UMLPreferences.SHOW_PACKAGE_FALSE,
        UMLPreferences.SHOW_STEREOTYPE_TRUE, SHOW_ENUMVALUES_TRUE,
        UMLPreferences.SHOW_ATTRIBUTES_FALSE, UMLPreferences.SHOW_OPERATIONS_FALSE,
        UMLPreferences.SHOW_INNER_CLASSES_FALSE, UMLPreferences.SHOW_ATTRIBUTE_TYPE_TRUE,
        UMLPreferences.SHOW_ATTRIBUTE_STATIC_TRUE, UMLPreferences.SHOW_ATTRIBUTE_VISIBILITY_TRUE,
        UMLPreferences.SORT_ATTRIBUTES_ALPHA_TRUE,
        UMLPreferences.ATTRIBUTE_VISIBILITY_FILTER,
        UMLPreferences.ATTRIBUTE_EXCLUDE_FILTER,
        UMLPreferences.SHOW_OPERATION_VISIBILITY_TRUE,
        UMLPreferences.SHOW_OPERATION_STATIC_TRUE, UMLPreferences.SHOW_OPERATION_TYPE_TRUE,
        UMLPreferences.SORT_OPERATIONS_ALPHA_TRUE,
        UMLPreferences.OPERATION_VISIBILITY_FILTER,
        UMLPreferences.OPERATION_EXCLUDE_FILTER,
        UMLPreferences.SHOW_PARAMETERS};

    public static final String JAVAEXT_SETTINGS_KEY = "java-extends";
    /**
     * Inheritance edges carry only line color and width, font, font color and rectilinear routing.
     */
    public static final PreferenceDefinition[] EXTENDS_PREFERENCES = {
        UMLPreferences.EDGE_LINE_COLOR, UMLPreferences.MODELER_LINE_WIDTH,
        UMLPreferences.MODELER_FONT, UMLPreferences.MODELER_FONT_COLOR,
        UMLPreferences.EDGE_TYPE_RECTILINEAR};

    public static final String JAVAIMP_SETTINGS_KEY = "java-implements";
    /**
     * Identical in content to EXTENDS_PREFERENCES but a separate array, so either list can change
     * alone.
     */
    public static final PreferenceDefinition[] IMPLEMENTS_PREFERENCES = {
        UMLPreferences.EDGE_LINE_COLOR, UMLPreferences.MODELER_LINE_WIDTH,
        UMLPreferences.MODELER_FONT, UMLPreferences.MODELER_FONT_COLOR,
        UMLPreferences.EDGE_TYPE_RECTILINEAR};

    public static final String JAVAREF_SETTINGS_KEY = "java-reference";
    /**
     * Reference edges take the same five edge settings as the other edge lists. They add hidden
     * stereotype and name, plus the association role-name and cardinality options.
     */
    public static final PreferenceDefinition[] REFERENCE_PREFERENCES = {
        UMLPreferences.EDGE_LINE_COLOR, UMLPreferences.MODELER_LINE_WIDTH,
        UMLPreferences.MODELER_FONT, UMLPreferences.MODELER_FONT_COLOR,
        UMLPreferences.EDGE_TYPE_RECTILINEAR, UMLPreferences.SHOW_STEREOTYPE_FALSE,
        UMLPreferences.SHOW_NAME_FALSE, UMLPreferences.ASSOCIATION_SHOW_ROLE_NAMES,
        UMLPreferences.ASSOCIATION_SHOW_CARDINALITY};
}
