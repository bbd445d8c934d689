package oracle.jdeveloper.javamodeler.edit;

import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**This uses {@link oracle.modeler.config.ModelerContext ModelerContext} as the contextual object to derive and update
 * the contextual signature.  If there is no modeler context then the regular {@link oracle.modeler.shape.edit.SignatureHelper SignatureHelper} should be used.
 * This is useful in particular functionality such as in-place editing where a command is invoked to modify a java
 * element where the element may be contained in the Java model itself or exists in a context prior to creation in the model.
 */
public interface ContextualSignatureHelper {

    /**This derive the signature of the java object supplied to the context specific object supplied.
     * @param target the java object to retrieve the signature upon.
     * @param context the context object used to derive a potential signature.  Its IDE context is used to resolve the referenced element.*/
    public String getSignature(ElementReference target, ModelerContext context);
    
    /**This updates the java object supplied with the specific signature in the input sting.
     * @param target the java object to retrieve the signature upon.
     * @param signature the updated input signature to apply to the java element in the context provided. 
     * @param context the context element used to update the signature.  Its IDE context is used to resolve the referenced element.
     * */
    public boolean updateSignature(ElementReference target, String signature, ModelerContext context) throws Exception;
}
