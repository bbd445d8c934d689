/*
 * Classifier transformer for enums with the fixed type code JIDE. Besides the inherited
 * compartment mappings, it maps the old enum-values compartment both to the show-enum-values
 * display preference and to EnumValueCompartment.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.modeler.bmmigrate.preference.DisplayPreferencesTransformer;

// converts enum shapes of OPP diagrams to DIF
public class JavaEnumTransformer extends JavaClassifierTransformer {
	public static final String BM_ENUM_COMPARTMENT = "enumValuesOfClass"; 

	public JavaEnumTransformer(String domainPrefix) 
	{
		super(domainPrefix,"JIDE");
		
		DisplayPreferencesTransformer dpt = getDisplayPreferencesTransformer();
		dpt.registerPreferenceMapping(BM_ENUM_COMPARTMENT,JavaClassModelerPreferences.SHOW_ENUMVALUES);
		addInternalShapeMapping(BM_ENUM_COMPARTMENT,"EnumValueCompartment");
	
	}

}
