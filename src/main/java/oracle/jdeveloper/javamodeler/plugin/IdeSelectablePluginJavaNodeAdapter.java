/*
 * Maps a diagram graphic to the IDE element that should be selected, for graphics backed by a
 * non-temporary Java class reference. The IDE context comes from the diagram's modeler context.
 * The reference is resolved against that context to a JavaClass, and the class's URL is turned
 * into an IDE node through NodeFactory.
 */
package oracle.jdeveloper.javamodeler.plugin;

import ilog.views.IlvGraphic;

import java.net.URL;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.selection.IdeSelectablePlugin;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

/**
 * handles retrieval of IDE java selection if the selection is within a Java Class node
 */
public class IdeSelectablePluginJavaNodeAdapter extends AbstractPlugin implements IdeSelectablePlugin {
    /**
     * Returns a one-element array holding the class's node. It returns null when the graphic has
     * no such reference, the reference is temporary, the class does not resolve, the lookup
     * returns null or the lookup throws.
     */
    public Element[] getIdeSelection(DiagramContext context, IlvGraphic g) {
        Context ideContext =
            ModelerContext.getContext(context).getIdeContext();

        ElementReference elementReference =
            ElementReferenceManager.getElementReference(g);
        if (elementReference != null &&
            elementReference instanceof JavaClassElementReference) {
            //if JavaClass is done in jdeveloper and not from temp model
            if (!((JavaClassElementReference)elementReference).isTemporary()){
                // -- get Java model node
                JavaClass jClass =
                    (JavaClass)elementReference.get(ideContext);
                if (jClass != null) {
                    //get java node in IDE
                    URL jClassURL = jClass.getURL();
                    try {
                        // Any exception from the lookup is printed, and control falls through to
                        // the final null return.
                        Element el = NodeFactory.findOrCreate(jClassURL);
                        if (el == null) {
                            return null;
                        }
                        else {
                            return new Element[]{el};
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return null;
    }
}
