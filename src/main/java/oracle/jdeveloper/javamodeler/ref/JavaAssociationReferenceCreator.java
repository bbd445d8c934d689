/*
 * Turns JAVA:-prefixed ids that carry the association type tag, and association edge ids, into
 * association references; anything else gives null.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

public class JavaAssociationReferenceCreator implements ElementReferenceCreator {
    
    public ElementReference createFromId(String id) {
        // Assumes the id starts with the five-character JAVA: prefix; a shorter id makes substring
        // throw StringIndexOutOfBoundsException.
        String refId = id.substring("JAVA:".length());
        if (refId.startsWith(JavaAssociationID.ASSOC_TYPE)){
            return new JavaAssociationReference(refId);
        }
        return null;
    }

    public ElementReference createFromElement(Object element) {
        if (element instanceof JavaEdgeID){
            JavaEdgeID jEdgeID = (JavaEdgeID)element;
            if (JavaAssociationID.ASSOC_TYPE.equals(jEdgeID.getType())){
                return new JavaAssociationReference(jEdgeID);
            }
        }
        return null;  
    }
}
