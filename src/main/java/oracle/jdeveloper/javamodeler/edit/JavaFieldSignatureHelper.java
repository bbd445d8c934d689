package oracle.jdeveloper.javamodeler.edit;

import oracle.diagram.framework.preference.PreferenceStore;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.preference.PreferencesUtil;
import oracle.modeler.uml.preference.UMLPreferences;

/**This implements the feature-based interface for member presentation
 * for the java model.  A field is presented in the style
 *      + Type name
 * where the visibility and the type are shown only when enabled in the preferences.
 */
public class JavaFieldSignatureHelper extends JavaMemberSignatureHelper {

    public static final String TYPE_SEP = ":";
    
    /**Empty constructor.*/
    public JavaFieldSignatureHelper() {
        super();
    }
    
    /**This implements the interface to return the signature from a java object. */
    @Override
    public String getSignature(Object target) {
        StringBuffer fString = new StringBuffer();
        if (target instanceof JavaField) {
            JavaField jField = (JavaField)target;
            PreferenceStore prefs = getPrefs();
            // With no preference store both visibility and type are shown.
            boolean showVisibility = true;
            boolean showAttributeType = true;
            if (prefs != null) {
                showAttributeType = PreferencesUtil.checkBoolean(prefs,UMLPreferences.SHOW_ATTRIBUTE_TYPE);
                showVisibility = PreferencesUtil.checkBoolean(prefs,UMLPreferences.SHOW_ATTRIBUTE_VISIBILITY);
            }
            // Example: a public int field count gives "+ int count", or "+ count" with the type
            // hidden.
            if (showVisibility) {
                if (jField.isPublic()) {
                    fString.append(PUBLIC);
                }else if (jField.isPrivate()) {
                    fString.append(PRIVATE);
                }else if (jField.isProtected()) {
                    fString.append(PROTECTED);
                } else {
                    // A package field shows the blank indicator plus the separator, giving two
                    // leading blanks, as in "  int count".
                    fString.append(PACKAGE);
                }            
                fString.append(' ');                
            }
            if(showAttributeType) {
                JavaType jType = jField.getResolvedType();
                String jTypeName = null;
                if (jType != null) {
                    // The display form uses the unqualified type name, unlike the edit signature,
                    // which is fully qualified.
                    jTypeName = JOTManipulationUtil.buildUnqualifiedName(jType);
                } else {
                    jTypeName = jField.getUnresolvedType().getSimplifiedName();
                }
                
                fString.append(jTypeName);
                fString.append(' ');                
            }

            fString.append(jField.getName());
        }
        // Empty when the target is not a field.
        return fString.toString();
    }
    
    /**The update signature interface just returns true.*/
    public boolean updateSignature(Object target, String signature) {
        return true;        
    }
}
