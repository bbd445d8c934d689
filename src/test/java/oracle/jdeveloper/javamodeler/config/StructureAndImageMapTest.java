/*
 * Tests what the diagram offers beyond the canvas. For each shape and edge it checks the structure
 * entry: label, type name and icon. It also checks the image map made for generated javadoc, and
 * the accessible names and keyboard order of a class shape's parts.
 */
package oracle.jdeveloper.javamodeler.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.diagram.javadoc.GenerationContext;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.accessibility.GraphicDescriptorCreator;
import oracle.modeler.accessibility.GraphicNavigator;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.explorer.StructureData;
import oracle.modeler.shape.config.JavaDocImageMapProvider;

class StructureAndImageMapTest {
    @TempDir
    Path folder;

    @Test
    void selectedShapesAndEdgesGiveTheirStructureEntries() throws Exception {
        Diagrams.write(folder, "A.java=public class A extends B implements I {\n    private B b;\n}\n",
            "B.java=public class B {\n}\n", "I.java=public interface I {\n}\n",
            "E.java=public enum E {\n    ONE\n}\n");
        List<String> entries = new ArrayList<>();
        // graphics returns every object of the manager in manager order, both shapes and links.
        for (IlvGraphic g : graphics(Diagrams.openAndDropAll(folder))) {
            StructureData data = StructureData.forSelection(g);
            // Every entry must have an icon; the label is the failure message.
            assertNotNull(data.getIcon(), data.getLabel());
            entries.add(data.getLabel() + " : " + data.getTypeName());
        }
        // Shapes come in drop order, which follows the sorted file paths, and are followed by the
        // extends, implements and association edges.
        assertEquals(List.of("A : Java Class", "B : Java Class", "E : Java Enumeration", "I : Java Interface",
                             "A extends B : Java Extends", "A implements I : Java Implements",
                             "A references B : Java Reference"), entries);
    }

    @Test
    void imageMapLinksClassFieldAndMethodAndPartsHaveAccessibleNames() throws Exception {
        Diagrams.write(folder, "p/A.java=package p;\nimport java.util.Map;\npublic class A<K, V> {\n"
            + "    int count;\n    public void put(Map<K, V> map, int n) {\n    }\n}\n");
        ModelerContext diagram = Diagrams.openAndDropAll(folder);
        String map = JavaDocImageMapProvider.createImageMap(diagram, new GenerationContext("classes"));
        // The href values are pulled out by a regex; the method anchor lists its parameter types
        // erased and qualified, so Map<K, V> becomes java.util.Map, and the class itself links to
        // A.html.
        assertEquals(List.of("A.html#count", "A.html#put(java.util.Map, int)", "A.html"),
                     map.lines().filter(l -> l.contains("href")).map(l -> l.replaceAll(".*href=\"(.*)\".*", "$1")).toList());

        // A is the only type dropped, so the first object is its shape.
        IlvGraphic shape = graphics(diagram).get(0);
        ModelerConfig config = ModelerConfig.getConfig(shape);
        GraphicDescriptorCreator names = (GraphicDescriptorCreator) config.getExtension(GraphicDescriptorCreator.class);
        GraphicNavigator navigator = (GraphicNavigator) config.getExtension(GraphicNavigator.class);
        // The CreateField part takes its accessible name from the ModelerResources text.
        assertEquals("Create Field", names.getPresentableName(((IlvGraphicBag) shape).getObject("CreateField")));
        List<String> spoken = new ArrayList<>();
        IlvGraphic part = navigator.getFirstChild(shape);
        // The navigator is circular: getNext on the last part returns the first child, which ends
        // the loop and leaves part at the first child.
        do {
            spoken.add(names.getPresentableName(part));
            part = navigator.getNext(part);
        } while (part != navigator.getFirstChild(shape));
        // Starting again from the first child, that part's parent must be the shape.
        assertEquals(shape, navigator.getParent(part));
        // Only positions 0 and 3 to 5 are checked: the name label with its type parameters, then
        // the three create parts.
        assertEquals(List.of("A<K, V>", "Create Field", "Create Method", "Create Inner Class"),
                     List.of(spoken.get(0), spoken.get(3), spoken.get(4), spoken.get(5)));
    }

    private static List<IlvGraphic> graphics(ModelerContext diagram) {
        List<IlvGraphic> graphics = new ArrayList<>();
        for (var e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            graphics.add(e.nextElement());
        }
        return graphics;
    }
}
