/*
 * Creates edge references for the JIDEXT and JIDIMP type tags, from JAVA:-prefixed ids or from
 * JavaEdgeID objects, and returns null for any other type.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

public class JavaEdgeReferenceCreator implements ElementReferenceCreator {
    
    public JavaEdgeReferenceCreator () {
        super();
    }
    
    public ElementReference createFromId(String id) {
        String refId = id.substring("JAVA:".length()) ;
        if (refId.startsWith("JIDEXT;;") ||
            refId.startsWith("JIDIMP;;")){
            return new JavaEdgeReference(refId);
        }
        return null;  
    }

    public ElementReference createFromElement(Object element) {
        if (element instanceof JavaEdgeID){    
            JavaEdgeID jEdgeID = (JavaEdgeID)element;   
            // An association id is also a JavaEdgeID but has type JIDA, so it gets null here.
            if (("JIDEXT".equals(jEdgeID.getType()) || "JIDIMP".equals(jEdgeID.getType()))){
                return new JavaEdgeReference(jEdgeID);
            }
        } 
       return null;
    }
}
