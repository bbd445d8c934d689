/*
 * Registers each of the seven Java modeler preference lists from JavaClassModelerPreferences under
 * its group key when constructed.
 */
package oracle.jdeveloper.javamodeler.preference;

import oracle.modeler.bmprefs.group.LegacyGroupDefaultsInitializer;

/**
 * Registers the default configuration of the legacy Java modeler
 * <code>PreferenceGroup</code>s
 */

public class JavaClassGroupDefaultsInitializer extends LegacyGroupDefaultsInitializer {

    /**
     * Constructs a <code>JavaClassGroupDefaultsInitializer</code>
     */
    public JavaClassGroupDefaultsInitializer() {
        // The key strings equal the matching SETTINGS_KEY constants in
        // JavaClassModelerPreferences. Changing one without the other would register a list under
        // a key those constants no longer name.
        register("java-diagram", JavaClassModelerPreferences.JAVA_DIAGRAM_PREFERENCES);
        register("java-class", JavaClassModelerPreferences.JAVACLASS_PREFERENCES);
        register("java-interface", JavaClassModelerPreferences.JAVAINTERFACE_PREFERENCES);
        register("java-enum", JavaClassModelerPreferences.JAVAENUM_PREFERENCES);
        register("java-extends", JavaClassModelerPreferences.EXTENDS_PREFERENCES);
        register("java-implements", JavaClassModelerPreferences.IMPLEMENTS_PREFERENCES);
        register("java-reference", JavaClassModelerPreferences.REFERENCE_PREFERENCES);
    }

}
