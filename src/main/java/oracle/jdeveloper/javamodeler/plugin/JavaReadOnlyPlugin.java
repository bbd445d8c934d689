/*
 * Supplies the IDE elements behind a diagram graphic for a read-only check: a non-temporary Java
 * class reference is resolved against the given context, and its URL is looked up as an IDE node.
 */
package oracle.jdeveloper.javamodeler.plugin;

import ilog.views.IlvGraphic;

import java.net.URL;

import oracle.diagram.framework.readonly.AbstractReadOnlyPlugin;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

public class JavaReadOnlyPlugin extends AbstractReadOnlyPlugin {
    protected Element[] getElements(oracle.ide.Context context,
                                    IlvGraphic g) {
        Element[] elts = null;

        ElementReference elementReference =
            ElementReferenceManager.getElementReference(g);
        if (elementReference != null &&
            elementReference instanceof JavaClassElementReference) {
            if (!((JavaClassElementReference)elementReference).isTemporary()) {
                // The array is allocated before resolution. So a class that resolves to null, or a
                // lookup that throws, still returns a one-slot array whose entry is null. A
                // missing or temporary reference returns null itself.
                elts = new Element[1];

                JavaClass jClass =
                    (JavaClass)elementReference.get(context);
                if (jClass != null) {
                    URL jClassURL = jClass.getURL();
                    try {
                        elts[0] = NodeFactory.findOrCreate(jClassURL);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        return elts;
    }
}
