package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.edit.command.JavaMethodCreationCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to create methods of a java class.
    * The signature applied to the user is simple as it presents just one modifier. */
public class JavaMethodCreateSignatureHelper implements ContextualSignatureHelper {
    /**This represents the default signature to be applied to the diagram initially upon
     * creation: a public method named "newMethod" with a void return type and no parameters, which may be edited.*/  
    public static final String DEFAULT_METHOD = "public void newMethod()"; 
 
    
    /**Empty constructor.*/
    public JavaMethodCreateSignatureHelper() {
        super();
    }

    /**This implements the get signature interface but simply returns the new member method name.*/
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        // Returned for any reference; during creation it is always applied, so an unedited label
        // adds a public void method newMethod with no parameters.
        return DEFAULT_METHOD;
    }
    
    /**This implements the update signature method by issuing a command to create a method from content.
     * Any errors in the signature may result in an error alert.*/
    @Override
    public boolean updateSignature(ElementReference ref, String signature, ModelerContext context) throws Exception
    {
        boolean updated = false;
        Object target =ref.get(context.getIdeContext());
        // Only a class target is handled; its source element is cast to a SourceClass, and other
        // targets return false.
        if (target != null && target instanceof JavaClass) {
            SourceClass sClass = (SourceClass)((JavaClass)target).getSourceElement();
            JavaMethodCreationCommand command = new JavaMethodCreationCommand(sClass,
                                                                                            signature,context);
            CommandProcessor commandProcessor = CommandProcessor.getInstance();
            // A zero status means success; no transaction is opened around this command, unlike
            // the edit helpers.
            if (0==commandProcessor.invoke(command)) {
                updated = true;
            } else {
                ValidationResult vRes = command.getValidationResults();                
                if (vRes != null) {
                    // The alert is thrown to the editor; a non-zero status without validation
                    // results just returns false.
                    throw vRes.getAlert();
                }
            }
        }
        return updated;        
    }
}
