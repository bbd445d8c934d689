/*
 * Finds the source for an edge between two classes. The base class, whose file is opened, is the
 * edge's from-class. The position is the clause in the from-class that names the to-class: the
 * superclass reference is checked first, then each implemented interface reference in order.
 */
package oracle.jdeveloper.javamodeler.features;

import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeID;
import oracle.modeler.ref.ElementReference;

public class JavaEdgeGoToSourceHandler extends JavaModelerGoToSourceHandler {

    public JavaEdgeGoToSourceHandler() {
    }

    public JavaEdgeGoToSourceHandler(Object adapterHandler) {
        super(adapterHandler);
    }

    @Override
    protected JavaClass getBaseClass(Context context, ElementReference eltRef) {
        // The cast relies on edge references resolving to a JavaEdgeID.
        JavaEdgeID jEdgeID = (JavaEdgeID)eltRef.get(context);
        return jEdgeID.getFromClass();
    }

    @Override
    protected SourceElement getSourceElement(Context context, ElementReference eltRef) {
        JavaEdgeID jEdgeID = (JavaEdgeID)eltRef.get(context);
        SourceClass fromClass  = jEdgeID.getFromSourceClass();
        SourceClass toClass  = jEdgeID.getToSourceClass();
        JavaType superType = fromClass.getSuperclass(); 
        // For an edge A→B where A is declared as "class A extends B", this returns the B reference
        // in the extends clause.
        if (superType != null && superType.equals(toClass)) {
            return fromClass.getSourceSuperclass();
        }

        // In case there's no extends clause treat it as implements. 
        List interfaces = fromClass.getSourceInterfaces();
        Iterator intIte = interfaces.iterator();
        SourceElement sElt = null;
        // The loop stops at the first interface whose resolved type equals the to-class;
        // references that do not resolve are skipped.
        while (intIte.hasNext() && sElt == null) {
            SourceTypeReference intRef = 
                (SourceTypeReference)intIte.next();
            JavaType intType = intRef.getResolvedType();
            if (intType != null && intType.equals(toClass)) {
                sElt = intRef;
            }
        }
        // Null when neither the superclass nor any implements entry names the to-class.
        return sElt;
    }
}
