// Stand-in for the IDE's oracle.modeler.shape.edit.SignatureHelper, written from what the plug-in calls.
package oracle.modeler.shape.edit;

public interface SignatureHelper {
    String getSignature(Object target);

    boolean updateSignature(Object target, String signature);
}
