// Stand-in for the IDE's oracle.bm.jcm.resolve.JCMResolveUtil, written from what the plug-in calls.
package oracle.bm.jcm.resolve;

import oracle.ide.Context;
import oracle.jdeveloper.java.JavaManager;
import oracle.modeler.ref.ElementReference;

public class JCMResolveUtil {
    /** A reference to the package owningPackage.name, resolved in the context's project. */
    public static ElementReference makeERForPackage(String owningPackage, String name) {
        String qualifiedName = owningPackage == null || owningPackage.isEmpty() ? name : owningPackage + "." + name;
        return new ElementReference() {
            public Object get(Context context) {
                return JavaManager.getJavaManager(context.getProject()).getPackage(qualifiedName);
            }

            public Object getType() {
                return "JavaPackage";
            }

            public String getId() {
                return "JCM:JavaPackage;;" + qualifiedName;
            }
        };
    }
}
