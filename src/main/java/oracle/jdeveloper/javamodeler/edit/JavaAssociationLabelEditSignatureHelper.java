package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.jdeveloper.javamodeler.edit.command.JavaAssociationLabelEditCommand;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to edit the label of a java class association.*/
public class JavaAssociationLabelEditSignatureHelper implements ContextualSignatureHelper {

    /**Empty constructor.*/
    public JavaAssociationLabelEditSignatureHelper() {
        super();
    }

    /**This implements the get signature interface returning the @label doc tag text, or else the field name.*/
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        StringBuffer fString = new StringBuffer();
        // Resolved through the IDE context; anything other than an association ID yields an empty
        // string.
        Object target = ref.get(context.getIdeContext());
        if (target instanceof JavaAssociationID) {
            JavaAssociationID id = (JavaAssociationID)target;
            SourceFieldVariable sFieldVar = id.getSourceFieldVariable();
            SourceDocComment docComment = sFieldVar.getDocComment();
            // Only the first @label tag is used and its argument text is trimmed, so an argument
            // of " owner " is shown as "owner"; without the tag the field name is shown.
            if (docComment != null && docComment.findTags("@label").size()>0) {
                SourceDocTag sourceTag = docComment.findTags("@label").iterator().next();
                String tagText = sourceTag.getArgumentText().trim();
                fString.append(tagText);
             } else {
                fString.append(sFieldVar.getName());
            }
        }
        
        return fString.toString();
    }
    
    /**This implements the update signature interface simply sending a command to update the doc tag values.*/
    @Override
    public boolean updateSignature(ElementReference ref, String signature, ModelerContext context) {
        boolean updated = false;
        Object target = ref.get(context.getIdeContext());
        if (target instanceof JavaAssociationID) {
            JavaAssociationID id = (JavaAssociationID)target;
            JavaAssociationLabelEditCommand command = new JavaAssociationLabelEditCommand(id,signature,context);
            CommandProcessor commandProcessor = CommandProcessor.getInstance();
            try {
                // The command runs inside a named transaction, committed only on a zero status and
                // aborted otherwise.
                commandProcessor.beginTrans("Association Label Edit");
                if (0 == commandProcessor.invoke(command)) {
                    updated = true;
                    commandProcessor.endTrans();
                } else {
                    commandProcessor.abortTrans();
                }        
            } catch(Exception ex) {            
                // Failures are printed, not rethrown, so this method never throws; the caller sees
                // only the returned flag. The transaction is aborted.
                Assert.printStackTrace(ex);
                commandProcessor.abortTrans();
            }
        }
        // Also false when the reference does not resolve to an association ID.
        return updated;
    }
}
