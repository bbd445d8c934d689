/*
 * Persistent reference to a field, stored as the JIDF tag, the owning class's package and class
 * path, and the field name. It resolves by finding the owning class again, source classes first,
 * and then the field by name, returning that field's source element.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

public class JavaFieldElementReference extends JavaElementReference {

    public JavaFieldElementReference(String id) {
        super(id);
    }

    public JavaFieldElementReference(JavaElement jElem) {
        super(jElem);
    }

    /**
     * An element that is not a field leaves every stored part unset.
     */
    protected void init(JavaElement jElem) {
        if (jElem instanceof JavaField) {
            JavaField jField = (JavaField) jElem;
            _type = "JIDF";
                
            _packagePath = jField.getOwningClass().getPackageName();
            _name = jField.getName();
            // The path is built from the owning class itself, so the qualified parent name leads
            // back to that class.
            JavaClass jParentClass = jField.getOwningClass();
            if (jParentClass != null) {
                StringBuffer bufPClassPath = new StringBuffer(100);
                JOTManipulationUtil.buildParentClassPath(jParentClass, bufPClassPath);
                _parentClassPath = new String(bufPClassPath);
            } else {
                _parentClassPath = "###";
            }
        }
    }
        
    public Object get(Context context) {
        JavaManager jotManager = JavaManager.getJavaManager(context.getProject());
        JavaClass javaParent = null;
        SourceElement sElt = null;
        // The inherited getQualifiedParentName names the owning class, which is looked up in the
        // source classes before the general lookup.
        String qName = getQualifiedParentName();
        javaParent = jotManager.getSourceClass(qName);
        if (javaParent == null) {
            javaParent = jotManager.getClass(qName);
        }
        if (javaParent != null) {
            JavaField jField = javaParent.getField(_name);
            if (jField != null)
                sElt = jField.getSourceElement();
        }

        // Null when the owning class or the field can no longer be found.
        return sElt;
    }
}
