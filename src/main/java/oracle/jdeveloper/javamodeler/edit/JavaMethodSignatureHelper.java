/*
 * Renders a method or constructor as a UML operation label, such as "+ int size(String key)",
 * showing or hiding parts according to the diagram preferences. getSignature reads the preference
 * store supplied by the superclass, then appends visibility symbol, return type, name and
 * parameters in that order. updateSignature accepts any text and changes nothing.
 */
package oracle.jdeveloper.javamodeler.edit;

import java.util.Collection;

import oracle.diagram.framework.preference.PreferenceStore;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.preference.PreferencesUtil;
import oracle.modeler.uml.preference.UMLPreferences;

public class JavaMethodSignatureHelper extends JavaMemberSignatureHelper
{
    public static final String PARAM_DELIM = ", ";
    public static final String RETURN_DELIM = " : ";

    public String getSignature( Object o )
    {
      StringBuffer fString = new StringBuffer();
      
      if( o instanceof JavaMethod )
      {
        JavaMethod jMethod = (JavaMethod)o;
        
        // These defaults show every part and stay in force when getPrefs returns null.
        boolean showReturnType = true;
        boolean showVisibility = true;
        boolean showParameters = true;
        boolean showParameterNames = true;
        PreferenceStore prefs = getPrefs();
        if( prefs != null ) 
        {
            showReturnType = PreferencesUtil.checkBoolean( prefs, UMLPreferences.SHOW_OPERATION_TYPE);
            showVisibility = PreferencesUtil.checkBoolean( prefs, UMLPreferences.SHOW_OPERATION_VISIBILITY);
            // SHOW_PARAMETERS is a level read with default 0: 0 shows types and names, 1 shows
            // types only, 2 or more hides the list, e.g. "+ int size(String key)", "+ int
            // size(String)" and "+ int size(...)".
            int showParamInt = PreferencesUtil.fetchInt( prefs, UMLPreferences.SHOW_PARAMETERS, 0 );
            showParameters = showParamInt < 2;
            showParameterNames = showParamInt < 1;
        }

        // MODIFIERS
        if( showVisibility )
        {
            // Public, private and protected map to "+", "-" and "#"; any other method gets a blank
            // in the symbol position, and the separator space follows in every case.
            if( jMethod.isPublic() )
            {
              fString.append( "+" );
            }
            else if( jMethod.isPrivate() )
            {
              fString.append( "-" );
            }
            else if( jMethod.isProtected() )
            {
              fString.append( "#" );
            }
            else
            {
                fString.append(" ");
            }
            fString.append( ' ' );
        }        
        
        // RETURN TYPE
        if( !jMethod.isConstructor() && showReturnType )
        {
          JavaType returnType = jMethod.getReturnType();
          if( returnType != null )
          {
            fString.append( JOTManipulationUtil.buildUnqualifiedName(returnType) );
          }
          else
          {
            fString.append( jMethod.getUnresolvedType().getSimplifiedName() );
          }
          fString.append( ' ' );
        }
        
        // MEMBER NAME
        if( jMethod.isConstructor() )
        {
          // Constructors are labelled with the owning class's name rather than the method name.
          JavaClass owningClass = jMethod.getOwningClass();
          fString.append( owningClass.getName() );
        }
        else
        {
          fString.append( jMethod.getName() );
        }
        
        // PARAMETERS
        Collection params = jMethod.getParameters();
        fString.append( "(" );
        if( showParameters ) 
        {        
            boolean first = true;
            for (Object p : params) {
              JavaVariable param = (JavaVariable) p;
              String pName = param.getName();
              JavaType paramType = param.getResolvedType();
              String pType;
              if (paramType != null) {
                pType = JOTManipulationUtil.buildUnqualifiedName(paramType);
              } else {
                pType = param.getUnresolvedType().getSimplifiedName();
              }

              if (!first) {
                fString.append(PARAM_DELIM);
              } else {
                first = false;
              }
              fString.append(pType);
              if (showParameterNames) {
                fString.append(' ');
                fString.append(pName);
              }
            }
        }
        else
        {
            // When the list is hidden, "..." marks that parameters exist; a method without
            // parameters still shows "()".
            if(!params.isEmpty())
            {
                fString.append("...");
            }
        }
        fString.append( ")" );
      }
          
      return fString.toString();
    }    
    
    public boolean updateSignature( Object o, String signature )
    {
      // Reports success without applying signature, so an edit routed here leaves the method
      // unchanged.
      return true;
    }
}
