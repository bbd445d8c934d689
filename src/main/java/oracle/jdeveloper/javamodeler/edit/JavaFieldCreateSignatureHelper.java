package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.edit.command.JavaFieldCreationCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to create fields of a java class. */
public class JavaFieldCreateSignatureHelper implements ContextualSignatureHelper {
    
   /**This represents the default visibility, type and name to be applied to the diagram initially upon
    * creation.*/  
    public static final String DEFAULT_FIELD = "private int newAtt"; 
 
    
    
    /**Empty constructor.*/
    public JavaFieldCreateSignatureHelper() {
        super();
    }

    /**This implements the get signature interface but simply returns the new member name.*/
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        // Returned for any reference; during creation it is always applied, so an unedited label
        // adds a private int field named newAtt.
        return DEFAULT_FIELD;
    }
    
    /**This implements the update signature interface performing the command to add a field.  
     * A failed validation is thrown as an alert.*/
    @Override
    public boolean updateSignature(ElementReference ref, String signature, ModelerContext context) throws Exception
    {
        boolean updated = false;
        Object target = ref.get(context.getIdeContext());
        // Only a class target is handled; its source element is cast to a SourceClass, and other
        // targets return false.
        if (target != null && target instanceof JavaClass) {
            SourceClass sClass = (SourceClass)((JavaClass)target).getSourceElement();
            JavaFieldCreationCommand command = new JavaFieldCreationCommand(sClass,signature,context);
            CommandProcessor commandProcessor = CommandProcessor.getInstance();
            // A zero status means success; no transaction is opened around this command.
            if (0==commandProcessor.invoke(command)) {
                updated = true;
            } else {
                ValidationResult vRes = command.getValidationResults();                
                if (vRes != null) {
                    // The alert is thrown to the editor; a non-zero status without validation
                    // results returns false.
                    throw vRes.getAlert();
                }
            }
        }
        return updated;        
    }
}
