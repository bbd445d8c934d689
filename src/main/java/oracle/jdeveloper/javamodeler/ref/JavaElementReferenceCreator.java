package oracle.jdeveloper.javamodeler.ref;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

/** Creator for a Java Element reference
 * 
 */
public class JavaElementReferenceCreator implements ElementReferenceCreator {
    
     public JavaElementReferenceCreator () {
        super();
    }
    
    /**
     * Creates a reference element from the specified ID
     * @param id The Id to create an element from
     * @return The created element, null if the Id cannot create an element.
     */
    public ElementReference createFromId(String id) {      
        // Always null, so this creator never claims an id.
        return null;
    }

    /**
     * Create an element reference from a specified element
     *
     * @param element The element to create a reference to
     *
     * @return A reference to this element, null if it cannot be created.
     */
    public ElementReference createFromElement(Object element) {
        if (element instanceof JavaClass){
        }
        
       return null;
    }
}
