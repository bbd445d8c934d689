/*
 * Builds a Java-source-style declaration string for a method or constructor referenced from a
 * model, and applies an edited declaration back to the source. getSignature resolves the reference
 * through the modeler's IDE context. It then appends modifiers, return type, name and parameter
 * list in that order, using simple names for types. updateSignature resolves the same reference
 * and, for a source method, passes the edited text to a JavaMethodEditCommand. That command runs
 * inside one command-processor transaction, which is committed only when the command reports
 * success.
 */
package oracle.jdeveloper.javamodeler.edit;

import java.util.Collection;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.javamodeler.edit.command.JavaMethodEditCommand;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

public class JavaMethodEditSignatureHelper implements ContextualSignatureHelper {
    
    public JavaMethodEditSignatureHelper(){}
    
    public String getSignature( ElementReference ref, ModelerContext context )
    {
      StringBuffer fString = new StringBuffer();
      
      // A reference that does not resolve to a JavaMethod yields the empty string, because nothing
      // is appended to the buffer.
      Object o = ref.get( context.getIdeContext() );
      if( o instanceof JavaMethod )
      {
          JavaMethod jMethod = (JavaMethod)o;
          // MODIFIERS
          if( jMethod.isPublic() && !jMethod.getOwningClass().isInterface() )
          {
            fString.append( "public" );
          }
          else if( jMethod.isPrivate() )
          {
            fString.append( "private" );
          }
          else if( jMethod.isProtected() )
          {
            fString.append( "protected" );
          }          
          fString.append( ' ' );
          if( jMethod.isStatic() )
          {
            fString.append( "static" );
            fString.append( ' ' );
          }
          if( jMethod.isFinal() )
          {
            fString.append( "final" );
            fString.append( ' ' );
          }          
          // Abstract is likewise left out for methods whose owning class is an interface.
          if( jMethod.isAbstract() && !jMethod.getOwningClass().isInterface() )
          {
            fString.append( "abstract" );
            fString.append( ' ' );
          }
          
          if( !jMethod.isConstructor() )
          {
            // A resolved return type is written without package qualification; when it cannot be
            // resolved, the simplified form of the type as written is used instead.
            JavaType returnType = jMethod.getReturnType();
            if( returnType != null )
            {
                fString.append( JOTManipulationUtil.buildUnqualifiedName(returnType) );
            }
            else
            {
                fString.append( jMethod.getUnresolvedType().getSimplifiedName() );
            }
          }
          fString.append( ' ' );
          
          if( jMethod.isConstructor() )
          {
            // Constructors take the owning class's name, while other members use their own name.
            JavaClass owningClass = jMethod.getOwningClass();
              fString.append( owningClass.getName() );
          }
          else
          {
            fString.append( jMethod.getName() );
          }

          // Parameters are written as type then name, with ", " between them, e.g. a public static
          // method returning int with parameter String s gives "public static int size(String s)";
          // no parameters gives "()".
          Collection params = jMethod.getParameters();
          fString.append( "(" );
          boolean first = true;
          for (Object p : params) {
            JavaVariable param = (JavaVariable)p;
            String pName = param.getName();
            JavaType paramType = param.getResolvedType();
            String pType;
            if( paramType != null )
            {
                pType = JOTManipulationUtil.buildUnqualifiedName(paramType);
            }
            else
            {
                pType = param.getUnresolvedType().getSimplifiedName();
            }

              if( !first )
              {
                  fString.append( ", " );
              }
              else
              {
                  first = false;
              }
              fString.append( pType );
              fString.append( ' ' );
              fString.append( pName );
          }
          fString.append( ")" );
      }
              
      return fString.toString();
    }    
    
    public boolean updateSignature( ElementReference ref, String sig, ModelerContext context)  throws Exception
    {
      boolean updated = false;
      Object o = ref.get( context.getIdeContext() );
      if( o != null )
      {
        if( o instanceof SourceMethod)
        {
          SourceMethod sMethod = (SourceMethod) o;
          // Parsing and validating sig is left to the command; this method only decides between
          // commit and rollback from its result.
          JavaMethodEditCommand command = new JavaMethodEditCommand( sMethod, sig, context );
          
          CommandProcessor commandProcessor = CommandProcessor.getInstance();
          
          // The transaction brackets the command so that its source changes can be undone together
          // by abortTrans when the command fails.
          commandProcessor.beginTrans("Method Edit");

          // A return of 0 from invoke counts as success; any other value rolls back and throws the
          // validation alert when results exist, otherwise false is returned, as it also is for
          // references that are not SourceMethod instances.
          if( 0 == commandProcessor.invoke(command) )
          {
            updated = true;
            commandProcessor.endTrans();
          }
          else
          {
            commandProcessor.abortTrans();
            ValidationResult vRes = command.getValidationResults();
            if( vRes != null )
            {
              throw vRes.getAlert();
            }
          }
        }
      }
      return updated;
    }
}
