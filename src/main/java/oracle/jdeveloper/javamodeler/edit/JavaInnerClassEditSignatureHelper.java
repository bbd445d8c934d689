package oracle.jdeveloper.javamodeler.edit;

import oracle.ide.controller.CommandProcessor;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.edit.command.JavaInnerClassEditCommand;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This is used to edit member (inner) classes of a java class.
 * The signature is the kind of the class, "class", "interface" or "enum", followed by its unqualified name.
 */
public class JavaInnerClassEditSignatureHelper implements ContextualSignatureHelper {
    
    /**Empty constructor.*/
    public JavaInnerClassEditSignatureHelper() {
        super();
    }

    /**This implements the interface to return the signature of a member class.
     * An empty string is returned for anything else. */
    @Override
    public String getSignature(ElementReference ref, ModelerContext context) {
        // Only class references are handled; any other reference yields an empty string.
        if (!(ref instanceof JavaClassElementReference)) {
            return "";
        }
        JavaClassElementReference classRef = (JavaClassElementReference)ref;
        JavaClass jInner = (JavaClass)classRef.get(context.getIdeContext());
        // Top-level classes, and a reference that no longer resolves, also yield an empty string,
        // so only member classes get an editable signature.
        if (jInner != null && jInner.isMemberClass()) {
            String jInnerLine = "class ";
            if (jInner.isInterface()) {
                jInnerLine = "interface ";
            } else if (jInner.isEnum()){
                jInnerLine = "enum ";
            }
            // The kind word always ends in one blank before the name, e.g. "interface " followed
            // by the unqualified name; "class" is used when the class is neither interface nor
            // enum.
            jInnerLine+=JOTManipulationUtil.buildUnqualifiedClassName(jInner);
            return jInnerLine;
         }
         return "";
    }
    
   /**
    * This applies an edited member class signature. Only a source class target is handled, inside
    * a named transaction committed on a zero status; otherwise the transaction is aborted and any
    * validation alert thrown.
    */
   @Override
   public boolean updateSignature(ElementReference ref, String signature, ModelerContext context) throws Exception
   {
       boolean updated = false;
       Object target = ref.get(context.getIdeContext());
       if (target != null && target instanceof SourceClass) {
           SourceClass sClass = (SourceClass)target;
           JavaModelerCommand command = new JavaInnerClassEditCommand(sClass,signature,context);
           CommandProcessor commandProcessor = CommandProcessor.getInstance();
           commandProcessor.beginTrans("Inner Class Edit");

           if (0==commandProcessor.invoke(command)) {
               updated = true;
               commandProcessor.endTrans();
           } else {
               // Aborted before the alert is thrown, so no transaction stays open when the
               // exception leaves.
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
