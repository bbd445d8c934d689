/*
 * Abstract base that fixes the referenced element type to JavaElement and forwards each
 * constructor form (id string, live element or copy) to JavaModelerReference.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.javatools.parser.java.v2.model.JavaElement;

public abstract class JavaElementReference extends JavaModelerReference<JavaElement> {
    
    public JavaElementReference(String id) {
        super(id);
    }
    
    public JavaElementReference(JavaElement jElem) {
        super(jElem);
    }
    
    protected JavaElementReference(JavaElementReference jEltRef) {
        super(jEltRef);
    }

}
