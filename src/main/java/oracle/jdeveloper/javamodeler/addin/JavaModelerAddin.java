/*
 * Registers one Java selectable-type recognizer with the browse registry when the IDE initializes
 * this add-in. The recognizer receives a composite holding five reference creators, for classes,
 * fields, methods, edges and associations.
 */
package oracle.jdeveloper.javamodeler.addin;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.ide.Addin;
import oracle.jdeveloper.javamodeler.browse.JavaSelectableTypeRecognizer;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaFieldElementReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaMethodElementReferenceCreator;
import oracle.modeler.ref.CompositeElementReferenceCreator;

public class JavaModelerAddin implements Addin {
    public void initialize() {
        // The composite is fully populated before it is handed to the recognizer, so it holds all
        // five creators when the recognizer is registered.
        CompositeElementReferenceCreator compoCreator = new CompositeElementReferenceCreator();
        compoCreator.addReferenceCreator(new JavaClassElementReferenceCreator());
        compoCreator.addReferenceCreator(new JavaFieldElementReferenceCreator());
        compoCreator.addReferenceCreator(new JavaMethodElementReferenceCreator());
        compoCreator.addReferenceCreator(new JavaEdgeReferenceCreator());
        compoCreator.addReferenceCreator(new JavaAssociationReferenceCreator());
        
        SelectableTypeRecognizerRegistry.getInstance()
        		.register(new JavaSelectableTypeRecognizer(compoCreator));
    }
}
