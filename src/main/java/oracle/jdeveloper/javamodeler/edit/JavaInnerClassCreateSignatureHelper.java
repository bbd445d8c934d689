package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.edit.command.JavaInnerClassCreationCommand;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**
 * This is used to create member classes of a java class from a signature of kind and name, such as
 * "class Class1".
 */
public class JavaInnerClassCreateSignatureHelper implements ContextualSignatureHelper {
    /**This represents the default kind and name of an inner class to be applied to the diagram initially upon
    * creation.*/  
    public static final String DEFAULT_INNER = "class Class1"; 
    
    public JavaInnerClassCreateSignatureHelper() {
        super();
    }
    

    /**This implements the interface to return the signature for an inner class creation. 
     * This returns the default inner class signature. */
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        // Returned for any reference; during creation it is always applied, so an unedited label
        // adds a member class named Class1.
        return DEFAULT_INNER;
    }
    
    /**This implements the update signature interface performing the command to add an inner class.  
    * A failed validation is thrown as an alert.*/
    @Override
    public boolean updateSignature(ElementReference ref, String sig, ModelerContext context) throws Exception
    {
        boolean updated = false;
        Object target = ref.get(context.getIdeContext());
        // Only a class target is handled; its source element is cast to a SourceClass, and other
        // targets return false.
        if (target != null && target instanceof JavaClass) {
            SourceClass sClass = (SourceClass)((JavaClass)target).getSourceElement();
            JavaModelerCommand command = new JavaInnerClassCreationCommand(sClass,sig,context);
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
