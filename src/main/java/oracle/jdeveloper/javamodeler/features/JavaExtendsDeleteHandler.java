/*
 * Supplies JavaDeleteHandler with the source reference behind an "extends" edge. For an interface,
 * the extends entries are read from getSourceInterfaces, and the one whose resolved type is an
 * interface equal to the to-class is returned. For a class, the superclass reference is returned.
 * canSemanticDelete always answers false.
 */
package oracle.jdeveloper.javamodeler.features;

import java.util.Collection;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeID;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.ref.ElementReference;

public class JavaExtendsDeleteHandler extends JavaDeleteHandler {

    @Override
    protected JavaElement fetchJavaElement(final ElementReference ref, 
                                           final Context ideContext) {
        JavaEdgeID jEdgeID = (JavaEdgeID)ref.get(ideContext);
        SourceClass sClass = jEdgeID.getFromSourceClass();
        // An interface's extends list is reported through getSourceInterfaces, not through a
        // superclass.
        if (sClass.isInterface()) {
            Collection imps = sClass.getSourceInterfaces();
            Iterator impsIte = imps.iterator();
            while (impsIte.hasNext()) {
                SourceTypeReference intTypeRef = 
                    (SourceTypeReference)impsIte.next();
                JavaType interfaceClass = intTypeRef.getResolvedType();
                // Unresolved references and resolved types that are not interfaces are skipped
                // before the to-class comparison.
                if (interfaceClass != null && interfaceClass.isInterface()) {
                    JavaClass tClass = jEdgeID.getToClass();
                    if (tClass.equals(interfaceClass)) {
                        return intTypeRef;                        
                    }
                }
            }
            // With no matching entry the result is null, so the base handler removes the edge
            // graphic without editing source.
            return null;
        }
        else {
            // If this returns null, the edge takes the same graphic-only path as an unmatched
            // interface.
            return sClass.getSourceSuperclass();
        }
    }

    /**
     * Returns false for every grouper, whatever it contains.
     */
    public boolean canSemanticDelete(final GraphicGrouper grouper) {
        return false;
    }
}
