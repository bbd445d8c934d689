// Stand-in for the IDE's oracle.modeler.uml.preference.UMLPreferences, written from what the plug-in calls.
package oracle.modeler.uml.preference;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceUtil;
import oracle.modeler.preference.BasePreferences;

public class UMLPreferences extends BasePreferences {
    private static PreferenceDefinition flag(String name) {
        return define(name, Boolean.TRUE, Boolean.class);
    }

    private static PreferenceDefinition off(PreferenceDefinition definition) {
        return PreferenceUtil.createPreferenceDefinitionAs(definition, Boolean.FALSE);
    }

    public static final PreferenceDefinition SHOW_STEREOTYPE = flag("ShowStereotype");
    public static final PreferenceDefinition SHOW_STEREOTYPE_TRUE = SHOW_STEREOTYPE;
    public static final PreferenceDefinition SHOW_STEREOTYPE_FALSE = off(SHOW_STEREOTYPE);
    public static final PreferenceDefinition SHOW_PACKAGE = flag("ShowPackage");
    public static final PreferenceDefinition SHOW_PACKAGE_FALSE = off(SHOW_PACKAGE);
    public static final PreferenceDefinition SHOW_NAME_FALSE = define("ShowName", Boolean.FALSE, Boolean.class);
    public static final PreferenceDefinition SHOW_ATTRIBUTES = flag("ShowAttributes");
    public static final PreferenceDefinition SHOW_ATTRIBUTES_TRUE = SHOW_ATTRIBUTES;
    public static final PreferenceDefinition SHOW_ATTRIBUTES_FALSE = off(SHOW_ATTRIBUTES);
    public static final PreferenceDefinition SHOW_OPERATIONS = flag("ShowOperations");
    public static final PreferenceDefinition SHOW_OPERATIONS_TRUE = SHOW_OPERATIONS;
    public static final PreferenceDefinition SHOW_OPERATIONS_FALSE = off(SHOW_OPERATIONS);
    public static final PreferenceDefinition SHOW_INNER_CLASSES = flag("ShowInnerClasses");
    public static final PreferenceDefinition SHOW_INNER_CLASSES_TRUE = SHOW_INNER_CLASSES;
    public static final PreferenceDefinition SHOW_INNER_CLASSES_FALSE = off(SHOW_INNER_CLASSES);

    public static final PreferenceDefinition SHOW_ATTRIBUTE_TYPE = flag("ShowAttributeType");
    public static final PreferenceDefinition SHOW_ATTRIBUTE_TYPE_TRUE = SHOW_ATTRIBUTE_TYPE;
    public static final PreferenceDefinition SHOW_ATTRIBUTE_STATIC = flag("ShowAttributeStatic");
    public static final PreferenceDefinition SHOW_ATTRIBUTE_STATIC_TRUE = SHOW_ATTRIBUTE_STATIC;
    public static final PreferenceDefinition SHOW_ATTRIBUTE_VISIBILITY = flag("ShowAttributeVisibility");
    public static final PreferenceDefinition SHOW_ATTRIBUTE_VISIBILITY_TRUE = SHOW_ATTRIBUTE_VISIBILITY;
    public static final PreferenceDefinition SORT_ATTRIBUTES_ALPHA = flag("SortAttributesAlpha");
    public static final PreferenceDefinition SORT_ATTRIBUTES_ALPHA_TRUE = SORT_ATTRIBUTES_ALPHA;
    public static final PreferenceDefinition ATTRIBUTE_VISIBILITY_FILTER =
        define("AttributeVisibilityFilter", "PUBLIC PROTECTED PACKAGE PRIVATE", String.class);
    public static final PreferenceDefinition ATTRIBUTE_EXCLUDE_FILTER = define("AttributeExcludeFilter", "", String.class);

    public static final PreferenceDefinition SHOW_OPERATION_TYPE = flag("ShowOperationType");
    public static final PreferenceDefinition SHOW_OPERATION_TYPE_TRUE = SHOW_OPERATION_TYPE;
    public static final PreferenceDefinition SHOW_OPERATION_STATIC = flag("ShowOperationStatic");
    public static final PreferenceDefinition SHOW_OPERATION_STATIC_TRUE = SHOW_OPERATION_STATIC;
    public static final PreferenceDefinition SHOW_OPERATION_VISIBILITY = flag("ShowOperationVisibility");
    public static final PreferenceDefinition SHOW_OPERATION_VISIBILITY_TRUE = SHOW_OPERATION_VISIBILITY;
    public static final PreferenceDefinition SORT_OPERATIONS_ALPHA = flag("SortOperationsAlpha");
    public static final PreferenceDefinition SORT_OPERATIONS_ALPHA_TRUE = SORT_OPERATIONS_ALPHA;
    public static final PreferenceDefinition OPERATION_VISIBILITY_FILTER =
        define("OperationVisibilityFilter", "PUBLIC PROTECTED PACKAGE PRIVATE", String.class);
    public static final PreferenceDefinition OPERATION_EXCLUDE_FILTER = define("OperationExcludeFilter", "", String.class);
    public static final PreferenceDefinition SHOW_PARAMETERS = define("ShowParameters", 0, Integer.class);

    public static final PreferenceDefinition ASSOCIATION_SHOW_ROLE_NAMES = flag("AssociationShowRoleNames");
    public static final PreferenceDefinition ASSOCIATION_SHOW_CARDINALITY = flag("AssociationShowCardinality");
}
