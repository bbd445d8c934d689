/*
 * Supplies JavaDeleteHandler with the implements-clause reference behind an "implements" edge: the
 * from-class's interface references are scanned until one erases to the to-class.
 * canSemanticDelete always answers false.
 */
package oracle.jdeveloper.javamodeler.features;

import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeID;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.ref.ElementReference;

public class JavaImplementsDeleteHandler extends JavaDeleteHandler {

    @Override
    protected JavaElement fetchJavaElement(final ElementReference ref, 
                                           final Context ideContext) {
        JavaEdgeID jEdgeID = (JavaEdgeID)ref.get(ideContext);
        SourceClass sClass = jEdgeID.getFromSourceClass();
        List impRefs = sClass.getSourceInterfaces();
        Iterator ite = impRefs.iterator();
        // The match is by resolved type, without type arguments, so a qualified clause is found and
        // a same simple name in another package is not.
        SourceTypeReference impRef = null;
        // The found flag, not impRef, records success, because impRef keeps the last entry
        // visited.
        boolean found = false;
        while (ite.hasNext() && !found) {
            impRef = (SourceTypeReference)ite.next();
            if (impRef.getResolvedType() != null
                && jEdgeID.getToClass().equals(impRef.getResolvedType().getTypeErasure())) {
                found = true;
            }
        }
        // With two unmatched interfaces, impRef ends on the second one, but null is returned
        // because found stays false.
        return found ? impRef : null;
    }

    /**
     * Returns false for every grouper, whatever it contains.
     */
    public boolean canSemanticDelete(final GraphicGrouper grouper) {
        return false;
    }
}
