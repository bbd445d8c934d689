package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.edit.command.JavaEnumValuesCreationCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to create values of a java enum. */
public class JavaEnumCreateSignatureHelper implements ContextualSignatureHelper {
    /**This represents the default name of an enum value to be applied to the diagram initially upon
     * creation.*/  
    public static final String DEFAULT_ENUMVAL = "NEWVAL";
    
    /**Empty constructor.*/
    public JavaEnumCreateSignatureHelper() {
        super();
    }

    /**This returns the default enum value.*/
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        // The same default is returned for any reference; because the editor always applies the
        // signature during creation, an unedited label creates a value named NEWVAL.
        return DEFAULT_ENUMVAL;
    }
    
    /**This implements the update signature interface by issuing a command to add the new enum value.
     * A failed validation is thrown as an alert.*/
    @Override
    public boolean updateSignature(ElementReference ref, String signature, ModelerContext context) throws Exception
    {
        boolean updated = false;
        Object target = ref.get(context.getIdeContext());
        // Only a class target is handled; its source element is cast to a SourceClass. Other
        // targets return false.
        if (target != null && target instanceof JavaClass) {
            SourceClass sClass = (SourceClass)((JavaClass)target).getSourceElement();
            JavaEnumValuesCreationCommand command = new JavaEnumValuesCreationCommand(sClass,
                                                                                               signature,
                                                                                               context);
            CommandProcessor commandProcessor = CommandProcessor.getInstance();
            
            // A zero status means success. No transaction is opened around this command, unlike
            // the edit helpers.
            if (0==commandProcessor.invoke(command)) {
                updated = true;
            } else {
                ValidationResult vRes = command.getValidationResults();                
                if (vRes != null) {
                    // The alert is thrown to the editor; a non-zero status with no validation
                    // results just returns false.
                    throw vRes.getAlert();
                }
            }
        }
        return updated;        
    }
}
