/*
 * Builds the editable text of a field, as its access keyword, static and final flags, type and
 * name, and applies an edited text back through a JavaFieldEditCommand. The edited text is applied
 * inside a command-processor transaction, and a failed validation is raised to the caller as an
 * alert.
 */
package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.javamodeler.edit.command.JavaFieldEditCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to edit fields of a java class.*/
public class JavaFieldEditSignatureHelper implements ContextualSignatureHelper {

    /**Empty constructor.*/
    public JavaFieldEditSignatureHelper() {
        super();
    }
    
    /**This implements the get signature interface returning the modifiers, type and name of the field.*/
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {        
        StringBuffer fString = new StringBuffer();
        // The reference is resolved through the modeler context's IDE context; a target that is
        // not a JavaField gives an empty string.
        Object target = ref.get(context.getIdeContext());
        if (target instanceof JavaField) {
            JavaField jField = (JavaField)target;
            if (jField.isPublic()) {
                fString.append("public");
            }else if (jField.isPrivate()) {
                fString.append("private");
            }else if (jField.isProtected()) {
                fString.append("protected");
            } else {
                // A package-private field adds no keyword, but the space below is still added, so
                // a static int field named count gives " static int count".
                fString.append("");
            }            
            fString.append(' ');
            if (jField.isStatic()) {
                fString.append("static ");
            }
            if (jField.isFinal())            
            fString.append("final ");
            // A resolved type is written qualified, such as "java.lang.String"; otherwise the
            // simplified unresolved name is used.
            JavaType jType = jField.getResolvedType();
            String jTypeName = null;
            if (jType != null) {
                jTypeName = jType.getQualifiedName();
             } else {
                jTypeName = jField.getUnresolvedType().getSimplifiedName();
            }
            
            fString.append(jTypeName);
            fString.append(' ');
            fString.append(jField.getName());
        }
        return fString.toString();
    }
    
    /**This implements the update signature interface to perform the command to edit this field. */
    @Override
    public boolean updateSignature(ElementReference ref, String signature, ModelerContext context) throws Exception
    {
        boolean updated = false;
        Object target = ref.get(context.getIdeContext());
        // Only a SourceFieldVariable target is edited; any other target returns false without
        // opening a transaction.
        if (target != null && target instanceof SourceFieldVariable) {
            SourceFieldVariable sFieldVar= (SourceFieldVariable)target;
            JavaFieldEditCommand command = new JavaFieldEditCommand(sFieldVar,signature,context);
            CommandProcessor commandProcessor = CommandProcessor.getInstance();
            commandProcessor.beginTrans("Field Edit");

            // A zero result from invoke marks success and commits the transaction.
            if (0==commandProcessor.invoke(command)) {
                updated = true;
                commandProcessor.endTrans();
            } else {
                // The transaction is aborted before any alert is thrown, so it is not left open;
                // with no validation results, false is returned quietly.
                commandProcessor.abortTrans();
                ValidationResult vRes = command.getValidationResults();
                if (vRes != null) {
                    throw vRes.getAlert();
                }
            }
        }
        return updated;        
    }
}
