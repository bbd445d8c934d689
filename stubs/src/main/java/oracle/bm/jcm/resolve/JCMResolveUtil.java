// Stand-in for the IDE's oracle.bm.jcm.resolve.JCMResolveUtil, written from what the plug-in calls.
package oracle.bm.jcm.resolve;

import oracle.modeler.ref.ElementReference;

public class JCMResolveUtil {
    public static ElementReference makeERForPackage(String owningPackage, String name) {
        return null;
    }
}
