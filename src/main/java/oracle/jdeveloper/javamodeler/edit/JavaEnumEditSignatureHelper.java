package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.jdeveloper.javamodeler.edit.command.JavaEnumValuesEditCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to edit values of a java enum.
   * The signature applied to the user is simple as it does not present modifiers, just the enum value name.*/
public class JavaEnumEditSignatureHelper implements ContextualSignatureHelper {

    /**Empty constructor.*/
    public JavaEnumEditSignatureHelper() {
        super();
    }
    
    /**This implements the get signature interface but simply returns the enum value string.*/
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        StringBuffer fString = new StringBuffer();
        // Only the name is shown, so the edit text carries no modifiers; a target that is not a
        // field yields an empty string.
        Object target = ref.get(context.getIdeContext());
        if (target instanceof JavaField) {
            JavaField jField = (JavaField)target;
            fString.append(jField.getName());
        }
        return fString.toString();
    }
    
    /**This implements the update signature interface to simply send a command to update the text of the enum value.*/
    @Override
    public boolean updateSignature(ElementReference ref, String signature, ModelerContext context)
        throws Exception {
        boolean updated = false;
        Object target = ref.get(context.getIdeContext());
        if (target instanceof JavaField) {
            JavaField jField = (JavaField)target;
            JavaEnumValuesEditCommand command = new JavaEnumValuesEditCommand(jField,signature,context);
            CommandProcessor commandProcessor = CommandProcessor.getInstance();
            // The command runs inside a named transaction, committed only when invoke returns
            // zero.
            commandProcessor.beginTrans("EnumValue Edit");            
            if (0 == commandProcessor.invoke(command)) { 
                updated = true;
                commandProcessor.endTrans();
            } else {
                // The transaction is aborted before the alert is thrown, so none is left open when
                // the exception leaves this method.
                commandProcessor.abortTrans();
                ValidationResult vRes = command.getValidationResults();
                if (vRes != null) {
                    throw vRes.getAlert();
                }           
            }
        }
        // False also when the target is not a field, in which case no transaction is opened.
        return updated;        
    }
}
