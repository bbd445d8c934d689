package oracle.jdeveloper.javamodeler.edit;

import oracle.diagram.framework.preference.PreferenceStore;
import oracle.modeler.shape.edit.SignatureHelper;

/** This class is an abstract implementation of an embedded rendering signature helper
 * as used in a class to update members.
 * It holds the key visibility identifiers to the signature including
 * public '+', protected '#', private '-' and package ' '.
 * The left and right generic : '<' and '>' are also defined in the constants.
 */
 
public abstract class JavaMemberSignatureHelper implements SignatureHelper
{
    
    
    /** This is the visibility indicator for public elements: "+". */
    public final static String PUBLIC = "+";
    
    /** This is the visibility indicator for protected elements: "#". */
    public final static String PROTECTED = "#";
    
    /** This is the visibility indicator for package elements: " ". */
    public final static String PACKAGE = " ";
    
    /** This is the visibility indicator for private elements: "-". */
    public final static String PRIVATE = "-";
    
    /** This is the left generic indicator: "<". */
    public final static String LEFT_GENERIC = "<";
    
    /** This is the right generic indicator: ">". */
    public final static String RIGHT_GENERIC = ">";
    
    /**
     * Optional; while null, subclasses fall back to their own defaults, as the field helper shows
     * every part.
     */
    private PreferenceStore _prefs;

    /**
     * Must be set before getSignature for the preferences to apply; passing null returns to the
     * defaults.
     */
    public void setPreferences(PreferenceStore prefs) {
        _prefs = prefs;
    }
    
    public PreferenceStore getPrefs() {
        return _prefs;
    }
}
