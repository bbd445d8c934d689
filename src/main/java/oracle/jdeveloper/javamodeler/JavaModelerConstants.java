/*
 * String ids: four command ids for context-menu create actions and four shape ids for the diagram
 * compartments that hold fields, methods, inner types and enum values.
 */
package oracle.jdeveloper.javamodeler;

public interface JavaModelerConstants {

	// ids for command pattern in context menu
	public static final String CREATE_FIELD = "CreateField";
	public static final String CREATE_METHOD = "CreateMethod";
	public static final String CREATE_INNER = "CreateInner";
	public static final String CREATE_ENUMVALUE = "CreateEnumValue";
	
	// shape ids for compartments
	public static final String SHAPE_LIST_FIELDS = "FieldCompartment";
	/**
	 * The migration transformers map old compartments onto these same compartment strings as
	 * literals, so renaming one here breaks that mapping.
	 */
	public static final String SHAPE_LIST_METHODS = "MethodCompartment";
	public static final String SHAPE_LIST_INNERS = "InnerCompartment";
	public static final String SHAPE_LIST_ENUMVALUES = "EnumValueCompartment";
}
