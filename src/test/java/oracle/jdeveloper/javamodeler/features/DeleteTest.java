/*
 * Tests deletion through the diagram. A selection of rows, shapes or links goes to the default
 * semantic delete handler, and the checks read the source files and the diagram print. Before each
 * test, a hierarchy is written around A, with superclass B, interfaces I, J and K, field type C
 * and nested class N, and all of it is dropped on a new diagram. The handler returns the entries
 * it put up for confirmation. Member and edge deletes return an empty list.
 */
package oracle.jdeveloper.javamodeler.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.ShowRelatedHandler;
import oracle.modeler.controller.delete.DefaultSemanticDeleteHandler;

/** Delete from the model through the diagram: the IDE's delete action on a selection, through the configs' SemanticDeleteHandlers. */
class DeleteTest {
    /**
     * Compared exactly after undo, so deletions must restore this text character for character.
     */
    static final String A = "package p;\n\npublic class A extends B implements I, J {\n    int x;\n    C c;\n\n"
        + "    int get() {\n        return x;\n    }\n\n    static class N {\n    }\n}\n";
    @TempDir
    Path folder;
    /**
     * Opened afresh before each test by open().
     */
    ModelerContext d;

    @BeforeEach
    void open() throws Exception {
        Diagrams.write(folder, "p/A.java=" + A, "p/B.java=package p;\n\npublic class B {\n}\n",
            "p/C.java=package p;\n\npublic class C {\n}\n", "p/I.java=package p;\n\npublic interface I extends K, J {\n}\n",
            "p/J.java=package p;\n\npublic interface J {\n}\n", "p/K.java=package p;\n\npublic interface K {\n}\n");
        d = Diagrams.openAndDropAll(folder);
    }

    @Test
    void membersAreDeletedWithoutAskingAndUndone() throws Exception {
        // Deleting a field and a method asks for no confirmation.
        assertEquals(List.of(), delete(row("A", "FieldCompartment", "x"), row("A", "MethodCompartment", "get")));
        String a = source("A");
        assertFalse(a.contains("int x") || a.contains("get()"), a);
        assertTrue(a.contains("C c;") && a.contains("class N"), a);
        String shown = d.print();
        assertFalse(shown.contains("int x") || shown.contains("int get()"), shown);
        // One undo brings both members back, so the two deletes form one step. The shape's rows
        // print indented six spaces.
        CommandProcessor.getInstance().undo();
        assertEquals(A, source("A"));
        assertTrue(d.print().contains("      int x\n") && d.print().contains("      int get()\n"), d.print());
    }

    @Test
    void classesAreConfirmedAndTheirFilesDeleted() throws Exception {
        // The string "C (Java)" is passed as an entry to leave unselected: B's file and shape are
        // removed along with links to B, while C keeps both.
        assertEquals(List.of("B (Java)", "C (Java)"), delete(shape("B"), shape("C"), "C (Java)"));
        assertFalse(Files.exists(folder.resolve("p/B.java")));
        assertTrue(Files.exists(folder.resolve("p/C.java")));
        assertFalse(d.print().contains("name: B\n") || d.print().contains("-> B"), d.print());
        assertTrue(d.print().contains("name: C\n"), d.print());

        // Deleting a nested class row asks for confirmation and removes the declaration together
        // with the blank line before it.
        assertEquals(List.of("N (Java)"), delete(row("A", "InnerCompartment", "N")));
        assertEquals(A.replace("\n\n    static class N {\n    }", ""), source("A"));
        assertFalse(d.print().contains("Class N"), d.print());

        // K.java is removed from disk first, and deleting its shape then needs no confirmation and
        // only clears the shape.
        Files.delete(folder.resolve("p/K.java"));
        assertEquals(List.of(), delete(shape("K")));
        assertFalse(d.print().contains("name: K"), d.print());
    }

    @Test
    void classSharingItsFileLeavesTheFileAndTheDiagram() throws Exception {
        // Two top-level classes share one file, so deleting Coupon must not delete the file.
        String coupon = "package p;\n\npublic class Coupon {\n    int percent;\n    CouponCode code;\n}\n\nclass CouponCode {\n}\n";
        Diagrams.write(folder, "p/Coupon.java=" + coupon);
        d.getDiagramContext().drop(new IlvPoint(20, 400), NodeFactory.findOrCreate(folder.resolve("p/Coupon.java").toUri().toURL()));
        // Showing related types adds a CouponCode shape next to Coupon.
        ShowRelatedHandler.run(d.select(shape("Coupon")), new IlvPoint(20, 600));
        // Coupon is confirmed, but only its declaration and shape go; CouponCode and its shape
        // stay.
        assertEquals(List.of("Coupon (Java)"), delete(shape("Coupon")));
        assertFalse(source("Coupon").contains("class Coupon "), source("Coupon"));
        assertFalse(d.print().contains("name: Coupon\n") || d.print().contains("int percent"), d.print());
        assertTrue(d.print().contains("name: CouponCode\n"), d.print());
        CommandProcessor.getInstance().undo();
        assertEquals(coupon, source("Coupon"));

        // CouponCode is removed straight through the Java model in a transaction, with no diagram
        // command, and the diagram still drops its shape.
        SourceClass code = JavaManager.getJavaManager(d.getIdeContext().getProject()).getSourceClass("p.CouponCode");
        SourceFile file = code.getOwningSourceFile();
        file.beginTransaction();
        code.removeSelf();
        file.getTransaction().commit();
        assertFalse(d.print().contains("name: CouponCode"), d.print());
    }

    @Test
    void extendsEdgeRemovesTheSuperclassOrTheInterfaceEntry() throws Exception {
        // On a class, the extends edge removes the superclass clause. Between interfaces, it
        // removes only J from I's list, so I -> K stays.
        assertEquals(List.of(), delete(link("JIDEXT", "A", "B"), link("JIDEXT", "I", "J")));
        assertTrue(source("A").contains("public class A implements I, J {"), source("A"));
        assertTrue(source("I").contains("public interface I extends K {"), source("I"));
        assertFalse(d.print().contains("Link JIDEXT A -> B") || d.print().contains("Link JIDEXT I -> J"), d.print());
        assertTrue(d.print().contains("Link JIDEXT I -> K"), d.print());
    }

    @Test
    void implementsEdgeRemovesItsEntry() throws Exception {
        assertEquals(List.of(), delete(link("JIDIMP", "A", "I")));
        assertTrue(source("A").contains("public class A extends B implements J {"), source("A"));
        assertFalse(d.print().contains("Link JIDIMP A -> I"), d.print());
        // G is generic, so its shape is labelled "G<T>", and deleting the edge removes the whole
        // G<B> entry.
        Diagrams.write(folder, "p/G.java=package p;\n\npublic interface G<T> {\n}\n", "p/R.java=package p;\n\npublic class R implements G<B> {\n}\n");
        d.getDiagramContext().drop(new IlvPoint(20, 400), NodeFactory.findOrCreate(folder.resolve("p/G.java").toUri().toURL()),
            NodeFactory.findOrCreate(folder.resolve("p/R.java").toUri().toURL()));
        assertEquals(List.of(), delete(link("JIDIMP", "R", "G<T>")));
        assertEquals("package p;\n\npublic class R {\n}\n", source("R"));
    }

    @Test
    void associationEdgeRemovesItsField() throws Exception {
        // Deleting the association edge removes the field c that produced it.
        assertEquals(List.of(), delete(link("JIDA", "A", "C")));
        assertEquals(A.replace("    C c;\n", ""), source("A"));
        assertFalse(d.print().contains("Link JIDA"), d.print());
    }

    /**
     * Graphics and strings in the selection are separated by type, and their order is kept.
     */
    List<String> delete(Object... selection) throws Exception {
        List<IlvGraphic> graphics = Arrays.stream(selection).filter(IlvGraphic.class::isInstance).map(IlvGraphic.class::cast).toList();
        String[] unselect = Arrays.stream(selection).filter(String.class::isInstance).toArray(String[]::new);
        // The strings go to the handler as the confirmation entries to leave unselected.
        return DefaultSemanticDeleteHandler.delete(d.select(graphics.toArray(new IlvGraphic[0])), unselect);
    }

    String source(String name) throws Exception {
        return Files.readString(folder.resolve("p/" + name + ".java"));
    }

    IlvGraphicBag shape(String name) {
        // The name is the exception message, so a missing shape fails and names itself.
        return Objects.requireNonNull(Diagrams.shape(d.getExtension(IlvManager.class), name), name);
    }

    IlvGraphic row(String shape, String compartment, String member) {
        return Diagrams.row(shape(shape), compartment, member);
    }

    /**
     * Both ends must be the same graphics as the shapes looked up; if no link matches, the test
     * fails with the type and both names.
     */
    IlvGraphic link(String type, String from, String to) {
        for (IlvGraphicEnumeration e = d.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            if (e.nextElement() instanceof IlvLinkImage l && type.equals(ModelerConfig.getConfig(l).getType())
                && l.getFrom() == shape(from) && l.getTo() == shape(to)) {
                return l;
            }
        }
        throw new AssertionError(type + " " + from + " " + to);
    }
}
