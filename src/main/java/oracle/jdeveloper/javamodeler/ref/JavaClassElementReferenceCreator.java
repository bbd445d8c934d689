/*
 * Maps JAVA:-prefixed ids with a class, interface or enum tag, live JavaClass objects, and JCR;;
 * strings to class references; anything else gives null.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

public class JavaClassElementReferenceCreator implements ElementReferenceCreator {

    public JavaClassElementReferenceCreator() {
        super();
    }

    public ElementReference createFromId(String id) {
        String refId = id.substring("JAVA:".length());
        // Each tag is matched together with its separator, so an edge id such as JIDEXT;; is not
        // taken for JIDE.
        if (refId.startsWith("JIDC;;") ||
            refId.startsWith("JIDI;;") ||
            refId.startsWith("JIDE;;")){
            // A migrated diagram names the class by its qualified name alone: "JIDC;;a.B".
            if (refId.indexOf(";;") == refId.lastIndexOf(";;"))
                return new JavaClassElementReference(JavaModelerReference.STRING_CREATION + refId);
            // An id with more than one ;; separator is passed on in its full stored form.
            return new JavaClassElementReference(refId);
        }
        return null;  
    }

    public ElementReference createFromElement(Object element) {
        if (element instanceof JavaClass) {  
            return new JavaClassElementReference((JavaElement)element);
        }else if (element instanceof String){
            String id = (String)element;
           // A string element must already be in the JCR;; form that initStringCreation parses.
           if (id.startsWith("JCR;;")){
             return new JavaClassElementReference(id); 
           }
        }
        
        return null;
    }
}
