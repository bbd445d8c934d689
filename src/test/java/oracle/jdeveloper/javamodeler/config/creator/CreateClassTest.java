/*
 * Checks that a class created from the palette writes a Java source file, and that edits to the
 * name and package labels refactor the files on disk. Each test writes sources into a temporary
 * folder, opens a diagram on that project and drives an in-place editor through start, commit or
 * abort. It then compares the file text, the element reference string and the diagram print.
 * Refusals come back as a false commit plus a message on System.err, so the tests swap in a byte
 * stream and restore the real one in finally. Undo goes through the shared command processor, so
 * the undos run in reverse order of the edits.
 */
package oracle.jdeveloper.javamodeler.config.creator;

import static oracle.jdeveloper.javamodeler.Diagrams.shape;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.NodeConfig;
import oracle.modeler.shape.edit.ModelerEditInteractor;

/** Classes, interfaces and enums made from the palette and named in place; renamed and re-packaged through their labels. */
class CreateClassTest {
    /**
     * JUnit injects a fresh empty directory for each test, and every project file is written under
     * it.
     */
    @TempDir
    Path folder;

    /**
     * Seeds an existing class p.B, so the project already has package p and a name that a later
     * commit can collide with. The diagram is opened at "p/classes" in the project rooted at
     * folder.
     */
    private ModelerContext open() throws Exception {
        Diagrams.write(folder, "p/B.java=package p;\n\npublic class B {\n}\n");
        return ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "p/classes");
    }

    /**
     * Fetches the node config registered for the type key and has the graphic bridge create a node
     * at (40, 40). A null parent puts the node at the top level, while a shape as parent nests it
     * inside that shape, as the inner class case does. The returned editor settles the name
     * through start, commit or abort.
     */
    private static ModelerEditInteractor create(ModelerContext d, String type, IlvGraphicBag parent) throws Exception {
        NodeConfig config = (NodeConfig) d.getExtension(ModelerComponent.class).getConfigForType(type);
        return d.getExtension(ModelerGraphicBridge.class).createNode(config, parent, new IlvPoint(40, 40));
    }

    /**
     * Finds the named top-level shape and renders its element reference as text. String.valueOf
     * turns a missing reference into "null", so assertEquals fails with a message instead of
     * throwing.
     */
    private static String ref(ModelerContext d, String name) {
        return String.valueOf(ElementReferenceManager.getElementReference(shape(d.getExtension(IlvManager.class), name)));
    }

    private String read(String path) throws Exception {
        return Files.readString(folder.resolve(path));
    }

    @Test
    void createAndName() throws Exception {
        ModelerContext d = open();
        // Before anything is typed, start offers the default name Class1.
        ModelerEditInteractor editor = create(d, "JIDC", null);
        assertEquals("Class1", editor.start());
        assertTrue(editor.commit("Customer"));
        // The file is named after the committed name and placed in the diagram's package p, not
        // named after the Class1 default.
        assertEquals("package p;\n\npublic class Customer {\n}\n", read("p/Customer.java"));
        // The reference fields are separated by ";;". The slot that holds "###" here holds the
        // outer class name for a nested type, as the Line check below shows.
        assertEquals("JAVA:JIDC;;p;;###;;Customer", ref(d, "Customer"));

        // The interface and enum keys go straight to commit with no start call; the file checks
        // below show which kind of type each one writes.
        assertTrue(create(d, "JIDI", null).commit("Shop"));
        assertTrue(create(d, "JIDE", null).commit("Color"));
        assertTrue(read("p/Shop.java").contains("public interface Shop {"));
        assertTrue(read("p/Color.java").contains("public enum Color {"));
        assertEquals("JAVA:JIDE;;p;;###;;Color", ref(d, "Color"));

        // Passing the Customer shape as the parent makes the next class a member of Customer.
        IlvGraphicBag customer = shape(d.getExtension(IlvManager.class), "Customer");
        ModelerEditInteractor inner = create(d, "JIDC", customer);
        assertEquals("Class1", inner.start());
        assertTrue(inner.commit("Line"));
        assertEquals("JAVA:JIDC;;p;;Customer;;Line", String.valueOf(ElementReferenceManager.getElementReference(shape(customer, "Line"))));
        // Customer.java is saved through its IDE node before reading, because the nested class is
        // checked on disk. The regex accepts any whitespace, so the layout of the inserted member
        // does not matter.
        NodeFactory.findOrCreate(folder.resolve("p/Customer.java").toUri().toURL()).save();
        assertTrue(read("p/Customer.java").matches("(?s)package p;\\s+public class Customer \\{\\s+class Line \\{\\s+}\\s+}\\s*"));
        d.close();
    }

    @Test
    void renameAndMoveThroughTheRefactoring() throws Exception {
        // Order uses Customer both as a field type and in a constructor call, so the rename has to
        // rewrite a second file.
        Diagrams.write(folder, "p/Customer.java=package p;\n\npublic class Customer {\n    public Customer() {\n    }\n}\n",
            "p/Order.java=package p;\n\npublic class Order {\n    Customer buyer = new Customer();\n}\n");
        ModelerContext d = Diagrams.openAndDropAll(folder);
        IlvGraphicBag customer = shape(d.getExtension(IlvManager.class), "Customer");
        // Committing a new text on the name label runs the rename. The old file disappears, the
        // class and its constructor are renamed, and Order's uses follow.
        assertTrue(ModelerEditInteractor.edit(customer.getObject("name")).commit("Client"));
        assertFalse(Files.exists(folder.resolve("p/Customer.java")));
        assertEquals("package p;\n\npublic class Client {\n    public Client() {\n    }\n}\n", read("p/Client.java"));
        assertEquals("package p;\n\npublic class Order {\n    Client buyer = new Client();\n}\n", read("p/Order.java"));
        assertEquals("JAVA:JIDC;;p;;###;;Client", ref(d, "Client"));

        // The customer graphic is the same shape after the rename. Its package label's editor
        // starts from the current package "p".
        ModelerEditInteractor packageEditor = ModelerEditInteractor.edit(customer.getObject("package"));
        assertEquals("p", packageEditor.start());
        assertTrue(packageEditor.commit("q"));
        assertTrue(read("q/Client.java").startsWith("package q;\n\npublic class Client {"));
        // Once Client moves to q, Order stays in p and needs an import of q.Client.
        assertEquals("package p;\n\nimport q.Client;\n\npublic class Order {\n    Client buyer = new Client();\n}\n", read("p/Order.java"));
        assertEquals("JAVA:JIDC;;q;;###;;Client", ref(d, "Client"));

        // An existing q/Order.java makes the rename of Client to Order collide.
        Diagrams.write(folder, "q/Order.java=package q;\n\nclass Order {\n}\n");
        String client = read("q/Client.java");
        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        // The collision is reported on System.err. The finally block puts the real stream back
        // even if commit throws.
        System.setErr(new PrintStream(shown, true));
        try {
            ModelerEditInteractor.edit(customer.getObject("name")).commit("Order");
        } finally {
            System.setErr(err);
        }
        // \R matches a single line break, so the whole capture must be this one message line. The
        // second argument shows the actual text on failure.
        assertTrue(shown.toString().matches("Move Classes: .*q/Order.java exists\\R"), shown.toString());
        // The refused rename leaves both Client.java and the shape's name untouched.
        assertEquals(client, read("q/Client.java"));
        assertTrue(d.print().contains("name: Client\n"), d.print());
        // The refused rename added no undo step. The first undo reverts the package move, so Order
        // loses its import, and the second undo reverts the rename.
        assertTrue(CommandProcessor.getInstance().undo());
        assertEquals("package p;\n\npublic class Order {\n    Client buyer = new Client();\n}\n", read("p/Order.java"));
        assertTrue(CommandProcessor.getInstance().undo());
        assertEquals("package p;\n\npublic class Order {\n    Customer buyer = new Customer();\n}\n", read("p/Order.java"));
        assertTrue(Files.exists(folder.resolve("p/Customer.java")));
        d.close();
    }

    @Test
    void refusals() throws Exception {
        ModelerContext d = open();
        PrintStream err = System.err;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setErr(new PrintStream(shown, true));
        try {
            ModelerEditInteractor editor = create(d, "JIDC", null);
            // A name that starts with a digit is not a legal identifier. commit returns false and
            // the same editor stays usable for another try.
            assertFalse(editor.commit("1abc"));
            // B was written by open(), so this name collides with an existing class.
            assertFalse(editor.commit("B"));
            // abort drops the pending node: afterwards no Class1 shape exists and B.java is the
            // only file in p.
            editor.abort();
        } finally {
            System.setErr(err);
        }
        assertTrue(shown.toString().contains("The name \"1abc\" of the java class, interface or enumeration is illegal"));
        assertTrue(shown.toString().contains("The class, interface or enumeration with name \"B\" already exists"));
        assertNull(shape(d.getExtension(IlvManager.class), "Class1"));
        // Files.list keeps the directory open until the stream is closed, hence
        // try-with-resources.
        try (Stream<Path> files = Files.list(folder.resolve("p"))) {
            assertEquals(1, files.count());
        }
        d.close();
    }
}
