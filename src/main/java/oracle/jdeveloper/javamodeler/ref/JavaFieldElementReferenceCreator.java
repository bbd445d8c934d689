/*
 * Maps JAVA:-prefixed ids with the JIDF;; tag, and live JavaField objects, to field references;
 * anything else gives null.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

public class JavaFieldElementReferenceCreator implements ElementReferenceCreator {

    public JavaFieldElementReferenceCreator() {
        super();
    }

    public ElementReference createFromId(String id) {
        // An id shorter than the JAVA: prefix makes substring throw rather than return null.
        String refId = id.substring("JAVA:".length());
        if (refId.startsWith("JIDF;;")){
            return new JavaFieldElementReference(refId);
        }
        return null;  
    }

    public ElementReference createFromElement(Object element) {
        if (element instanceof JavaField){  
            return new JavaFieldElementReference((JavaElement)element);
        } 
       return null;
    }
}
