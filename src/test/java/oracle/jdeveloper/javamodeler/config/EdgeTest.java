package oracle.jdeveloper.javamodeler.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;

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
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.jdeveloper.javamodeler.config.JavaAssociationConfig.JavaAssociationConfigArray;
import oracle.jdeveloper.javamodeler.config.JavaAssociationConfig.JavaAssociationConfigCollection;
import oracle.jdeveloper.javamodeler.config.JavaAssociationConfig.JavaAssociationConfigList;
import oracle.jdeveloper.javamodeler.config.JavaAssociationConfig.JavaAssociationConfigMap;
import oracle.jdeveloper.javamodeler.config.JavaAssociationConfig.JavaAssociationConfigSet;
import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.shape.config.EdgeConfig;
import oracle.modeler.shape.edit.ModelerEditInteractor;
import oracle.modeler.shape.graphic.LabelledLinkImage;
import oracle.modeler.shape.graphic.SingleLineText;

/** Drawing, reconnecting and labelling extends, implements and association edges (issue 8). */
class EdgeTest {
    @TempDir
    Path folder;
    /**
     * Opened fresh before each test; every helper reaches the manager and the bridge through it.
     */
    ModelerContext diagram;

    @BeforeEach
    void open() throws Exception {
        for (String c : new String[] {"class A", "class B", "class C", "class D", "final class F", "interface I", "interface J"}) {
            // The file name is the declaration's last character, so each type needs a one-letter
            // name, as in "final class F" giving p/F.java.
            Diagrams.write(folder, "p/" + c.charAt(c.length() - 1) + ".java=package p;\n\npublic " + c + " {\n}\n");
        }
        diagram = Diagrams.openAndDropAll(folder);
    }

    @Test
    void drawsExtendsImplementsAndTheSixAssociationForms() throws Exception {
        draw(JavaExtendsConfig.class, "A", "B");
        draw(JavaImplementsConfig.class, "A", "I");
        // Extends between two interfaces uses the same config as between classes and writes an
        // extends clause into J.
        draw(JavaExtendsConfig.class, "J", "I");
        for (Class<?> form : new Class<?>[] {JavaAssociationConfig.class, JavaAssociationConfigArray.class,
                JavaAssociationConfigCollection.class, JavaAssociationConfigList.class, JavaAssociationConfigMap.class,
                JavaAssociationConfigSet.class}) {
            // All six association forms run from C to D; each adds a field named newAtt, newAtt2
            // and so on in turn.
            draw(form, "C", "D");
        }
        assertEquals("package p;\n\npublic class A extends B implements I {\n}\n", source("A"));
        assertEquals("package p;\n\npublic interface J extends I {\n}\n", source("J"));
        String tag = "    /**\n     * @associates <{p.D}>\n     */\n";
        // The collection-style forms get an @associates tag naming p.D, and their java.util types
        // are written fully qualified with no import added.
        assertEquals("package p;\n\npublic class C {\n    private D newAtt;\n    private D[] newAtt2;\n"
            + tag + "    private java.util.Collection newAtt3;\n" + tag + "    private java.util.List newAtt4;\n"
            + tag + "    private java.util.Map newAtt5;\n" + tag + "    private java.util.Set newAtt6;\n}\n", source("C"));
        // Every form except the plain field shows destination multiplicity *.
        assertEquals("""
            Link JIDEXT A -> B
            Link JIDIMP A -> I
            Link JIDEXT J -> I
            Link JIDA C -> D
              destinationname: newAtt
            Link JIDA C -> D
              destinationname: newAtt2
              destinationmultiplicity: *
            Link JIDA C -> D
              destinationname: newAtt3
              destinationmultiplicity: *
            Link JIDA C -> D
              destinationname: newAtt4
              destinationmultiplicity: *
            Link JIDA C -> D
              destinationname: newAtt5
              destinationmultiplicity: *
            Link JIDA C -> D
              destinationname: newAtt6
              destinationmultiplicity: *
            """, links());
    }

    @Test
    void refusesWhatTheConfigsDoNotAcceptAndReadOnlyFiles() throws Exception {
        // drawLink returns null for a final superclass, a class extending an interface, an
        // interface extending a class, a class implementing a class and an interface implementing
        // an interface.
        assertNull(draw(JavaExtendsConfig.class, "A", "F"));
        assertNull(draw(JavaExtendsConfig.class, "A", "I"));
        assertNull(draw(JavaExtendsConfig.class, "I", "A"));
        assertNull(draw(JavaImplementsConfig.class, "A", "B"));
        assertNull(draw(JavaImplementsConfig.class, "I", "J"));
        IlvLinkImage toD = draw(JavaAssociationConfig.class, "C", "D");
        // Once A's file is read-only, any edge that would edit A is refused, whether it is drawn
        // from A or reconnected onto it.
        assertTrue(folder.resolve("p/A.java").toFile().setReadOnly());
        assertNull(draw(JavaAssociationConfig.class, "A", "B"));
        assertNull(draw(JavaExtendsConfig.class, "A", "B"));
        // Moving the association's source end onto A is refused, as is moving a fresh B-to-C
        // extends onto A.
        assertFalse(bridge().reconnectLink(toD, true, shape("A")));
        assertFalse(bridge().reconnectLink(draw(JavaExtendsConfig.class, "B", "C"), true, shape("A")));
        // source skips saving read-only A and reads it unchanged; C keeps only its first field,
        // and B keeps the extends drawn before the refused reconnect.
        assertEquals("package p;\n\npublic class A {\n}\n", source("A"));
        assertEquals("package p;\n\npublic class C {\n    private D newAtt;\n}\n", source("C"));
        assertEquals("package p;\n\npublic class B extends C {\n}\n", source("B"));
        assertEquals("Link JIDA C -> D\n  destinationname: newAtt\nLink JIDEXT B -> C\n", links());
    }

    @Test
    void reconnectsExtendsAndUndoes() throws Exception {
        IlvLinkImage link = draw(JavaExtendsConfig.class, "A", "B");
        // true moves the link's source end, so the extends clause leaves A and goes to C.
        assertTrue(bridge().reconnectLink(link, true, shape("C")));
        assertEquals("package p;\n\npublic class A {\n}\n", source("A"));
        assertEquals("package p;\n\npublic class C extends B {\n}\n", source("C"));
        // false moves the target end; the link is looked up again because links are rebuilt as the
        // sources change.
        assertTrue(bridge().reconnectLink(link("C", "B"), false, shape("D")));
        assertEquals("package p;\n\npublic class C extends D {\n}\n", source("C"));
        assertEquals("Link JIDEXT C -> D\n", links());
        // Two undos revert both reconnects, bringing back the first drawn link.
        undo(2);
        assertEquals("package p;\n\npublic class A extends B {\n}\n", source("A"));
        assertEquals("package p;\n\npublic class C {\n}\n", source("C"));
        assertEquals("Link JIDEXT A -> B\n", links());
        Diagrams.write(folder, "p/G.java=package p;\n\npublic interface G<T> {\n}\n", "p/R.java=package p;\n\npublic interface R extends G<String> {\n}\n");
        diagram.getDiagramContext().drop(new IlvPoint(20, 400), NodeFactory.findOrCreate(folder.resolve("p/G.java").toUri().toURL()),
            NodeFactory.findOrCreate(folder.resolve("p/R.java").toUri().toURL()));
        // R extends G<String>, but the shape is found by the label G<T>; moving the target
        // replaces the whole parameterized clause with J.
        assertTrue(bridge().reconnectLink(link("R", "G<T>"), false, shape("J")));
        assertEquals("package p;\n\npublic interface R extends J {\n}\n", source("R"));
    }

    @Test
    void reconnectsImplementsAndUndoes() throws Exception {
        draw(JavaImplementsConfig.class, "A", "I");
        // Implements follows the same pattern: source end first, then target end, with each change
        // moving the clause between files.
        assertTrue(bridge().reconnectLink(link("A", "I"), true, shape("C")));
        assertEquals("package p;\n\npublic class A {\n}\n", source("A"));
        assertTrue(bridge().reconnectLink(link("C", "I"), false, shape("J")));
        assertEquals("package p;\n\npublic class C implements J {\n}\n", source("C"));
        assertEquals("Link JIDIMP C -> J\n", links());
        undo(2);
        assertEquals("package p;\n\npublic class A implements I {\n}\n", source("A"));
        assertEquals("package p;\n\npublic class C {\n}\n", source("C"));
        assertEquals("Link JIDIMP A -> I\n", links());
    }

    @Test
    void reconnectsAssociationsAndUndoes() throws Exception {
        draw(JavaAssociationConfig.class, "C", "D");
        IlvLinkImage list = draw(JavaAssociationConfigList.class, "C", "D");
        // The list association's target moves to B, which rewrites its @associates tag to p.B.
        assertTrue(bridge().reconnectLink(list, false, shape("B")));
        // The plain association's source then moves from C to A, and the field newAtt moves with
        // it.
        assertTrue(bridge().reconnectLink(link("C", "D"), true, shape("A")));
        assertEquals("package p;\n\npublic class A {\n    private D newAtt;\n}\n", source("A"));
        // Moving the target changes the field's declared type from D to B and keeps its name.
        assertTrue(bridge().reconnectLink(link("A", "D"), false, shape("B")));
        assertEquals("package p;\n\npublic class A {\n    private B newAtt;\n}\n", source("A"));
        assertEquals("package p;\n\npublic class C {\n    /**\n     * @associates <{p.B}>\n     */\n"
            + "    private java.util.List newAtt2;\n}\n", source("C"));
        assertEquals("Link JIDA C -> B\n  destinationname: newAtt2\n  destinationmultiplicity: *\n"
            + "Link JIDA A -> B\n  destinationname: newAtt\n", links());
        // Three undos bring back both fields on C and both links to D.
        undo(3);
        assertEquals("package p;\n\npublic class A {\n}\n", source("A"));
        assertEquals("package p;\n\npublic class C {\n    private D newAtt;\n    /**\n     * @associates <{p.D}>\n     */\n"
            + "    private java.util.List newAtt2;\n}\n", source("C"));
        assertEquals("Link JIDA C -> D\n  destinationname: newAtt\n"
            + "Link JIDA C -> D\n  destinationname: newAtt2\n  destinationmultiplicity: *\n", links());
    }

    @Test
    void namesAnAssociationByItsLabel() throws Exception {
        LabelledLinkImage link = (LabelledLinkImage) draw(JavaAssociationConfig.class, "C", "D");
        // Committing "owner" on the name label adds an @label javadoc to the field and keeps the
        // field name newAtt.
        assertTrue(ModelerEditInteractor.edit(link.getLabel("name")).commit("owner"));
        assertEquals("package p;\n\npublic class C {\n    /**\n     * @label owner\n     */\n    private D newAtt;\n}\n", source("C"));
        // The link is rebuilt after the edit, so the label is read from a fresh lookup.
        assertEquals("owner", ((LabelledLinkImage) link("C", "D")).getLabel("name").getLabel());
    }

    private IlvLinkImage draw(Class<?> config, String from, String to) throws Exception {
        for (ModelerConfig c : diagram.getExtension(ModelerComponent.class).getConfigs()) {
            // Configs are matched by exact class, not instanceof; a config class with no match
            // fails the test.
            if (c.getClass() == config) {
                // drawLink returns null when the edge is refused, which the refusal test relies
                // on.
                return bridge().drawLink((EdgeConfig) c, shape(from), shape(to));
            }
        }
        throw new AssertionError(config);
    }

    private ModelerGraphicBridge bridge() {
        return diagram.getExtension(ModelerGraphicBridge.class);
    }

    private IlvGraphic shape(String name) {
        for (IlvGraphicEnumeration e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            // The first non-link bag whose name label equals name is returned, so shapes are
            // expected to have distinct names.
            if (!(g instanceof IlvLinkImage) && g instanceof IlvGraphicBag bag && bag.getObject("name") instanceof SingleLineText t
                && name.equals(t.getLabel())) {
                return g;
            }
        }
        throw new AssertionError(name);
    }

    /** The link from one shape to another (links are rebuilt as the sources change). */
    private IlvLinkImage link(String from, String to) {
        for (IlvGraphicEnumeration e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            // Both ends are compared by identity against freshly found shapes.
            if (e.nextElement() instanceof IlvLinkImage link && link.getFrom() == shape(from) && link.getTo() == shape(to)) {
                return link;
            }
        }
        throw new AssertionError(from + " -> " + to);
    }

    private String links() {
        String print = diagram.print();
        // The print lists links after the shapes, so everything from the first "Link " on is kept;
        // with no links the result is empty.
        return print.indexOf("Link ") < 0 ? "" : print.substring(print.indexOf("Link "));
    }

    private static void undo(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            // Each undo must report success, and a false return fails the test at that step.
            assertTrue(CommandProcessor.getInstance().undo());
        }
    }

    /** The user saves the class's file (File > Save); its text on disk. */
    private String source(String name) throws Exception {
        Path file = folder.resolve("p/" + name + ".java");
        // Only a file its owner can write is saved before reading; this needs a POSIX file system,
        // since getPosixFilePermissions throws otherwise.
        if (Files.getPosixFilePermissions(file).contains(PosixFilePermission.OWNER_WRITE)) {
            NodeFactory.findOrCreate(file.toUri().toURL()).save();
        }
        return Files.readString(file);
    }
}
