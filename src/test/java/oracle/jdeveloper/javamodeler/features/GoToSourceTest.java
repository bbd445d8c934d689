/*
 * Drives the diagram's Go to Source, Edit Properties and Show Related actions against a small
 * package written into a temporary folder, and checks where each one lands. write builds the
 * sources and Diagrams puts them on a diagram. Each test then selects a shape, row or link and
 * runs a handler. caret reads the result back as the current code editor's file name and the text
 * from its caret to the end of the line. The last test checks that selecting a class sets the IDE
 * selection to its file node, and that a read-only file turns off in-place editing for its own
 * shape and rows while other classes stay writable.
 */
package oracle.jdeveloper.javamodeler.features;

import static oracle.jdeveloper.javamodeler.features.AssociationCommandsTest.link;
import static oracle.jdeveloper.javamodeler.features.AssociationCommandsTest.row;
import static oracle.jdeveloper.javamodeler.features.AssociationCommandsTest.shape;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvPoint;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.ShowRelatedHandler;
import oracle.modeler.controller.edit.EditPropertiesHandler;
import oracle.modeler.controller.edit.GoToSourceHandler;
import oracle.modeler.shape.edit.ModelerEditInteractor;
import oracle.modeler.shape.graphic.SingleLineText;

/** Go to Source, Edit Properties, Show Related, the IDE selection and read-only shapes. */
class GoToSourceTest {
    /**
     * JUnit gives each test a fresh empty folder, so every test starts only from the sources it
     * writes itself.
     */
    @TempDir
    Path dir;

    void write(String count) throws Exception {
        Diagrams.write(dir, "p/A.java=package p;\n\n/** A class. */\npublic class A extends B implements I {\n"
                       + count + "    private C[] cs;\n    /** @associates <{p.D}> */\n    private java.util.List ds;\n}\n",
                       "p/B.java=package p;\n\npublic class B {\n}\n", "p/C.java=package p;\n\npublic class C {\n}\n",
                       "p/D.java=package p;\n\npublic class D {\n}\n", "p/I.java=package p;\n\npublic interface I {\n}\n");
    }

    /** The editor the action opened: its file and the text from the caret to the end of the line. */
    static String caret() throws Exception {
        // The cast holds only while a Java code editor is current, which each preceding handler
        // call is expected to have opened.
        CodeEditor editor = (CodeEditor) EditorManager.getEditorManager().getCurrentEditor();
        String path = editor.getContext().getNode().getURL().getPath();
        // Only the last path segment is kept, so a path ending in p/A.java gives 'A.java' wherever
        // the temporary folder lies.
        return path.substring(path.lastIndexOf('/') + 1) + ": " + editor.getCaretText();
    }

    @Test
    void goToSourceOpensTheFileAtTheClassMemberOrClause() throws Exception {
        // The added count field gives A a member row to test on.
        write("    private int count;\n");
        ModelerContext diagram = Diagrams.openAndDropAll(dir);
        // A class shape lands on its declaration line, and a field row lands on the field name, so
        // the caret text is 'count;'.
        assertTrue(GoToSourceHandler.run(diagram.select(shape(diagram, "A"))));
        assertEquals("A.java: public class A extends B implements I {", caret());
        assertTrue(GoToSourceHandler.run(diagram.select(row(diagram, "A", "- int count"))));
        assertEquals("A.java: count;", caret());
        assertTrue(GoToSourceHandler.run(diagram.select(link(diagram, "JIDEXT", "B"))));
        assertEquals("A.java: B implements I {", caret());
        assertTrue(GoToSourceHandler.run(diagram.select(link(diagram, "JIDIMP", "I"))));
        assertEquals("A.java: I {", caret());
        assertTrue(GoToSourceHandler.run(diagram.select(link(diagram, "JIDA", "C"))));
        assertEquals("A.java: cs;", caret());
        assertTrue(GoToSourceHandler.run(diagram.select(shape(diagram, "B"))));
        assertEquals("B.java: public class B {", caret());
        // Edit Properties on a row or a link is expected to put the caret on the same spots that
        // Go to Source chose.
        assertTrue(EditPropertiesHandler.run(diagram.select(row(diagram, "A", "- int count"))));
        assertEquals("A.java: count;", caret());
        assertTrue(EditPropertiesHandler.run(diagram.select(link(diagram, "JIDEXT", "B"))));
        assertEquals("A.java: B implements I {", caret());
        // With two shapes selected there is no single place to open, so the handler returns false.
        assertFalse(GoToSourceHandler.run(diagram.select(shape(diagram, "A"), shape(diagram, "B"))));
    }

    @Test
    void showRelatedAddsSuperclassInterfacesAndFieldTargets() throws Exception {
        // A also gets an int, an int array and a B field tagged @associates B. The expected
        // related set names no primitive type, so fields of type int and int[] add no shape.
        write("    private int age;\n    private int[] scores;\n    /** @associates B */\n    private B other;\n");
        Ide.start();
        ModelerContext diagram = ModelerContext.openDiagram(Ide.openProject(dir.toFile()), "classes");
        diagram.getDiagramContext().drop(new IlvPoint(20, 20), NodeFactory.findOrCreate(dir.resolve("p/A.java").toUri().toURL()));
        // Each returned graphic is a bag whose 'name' child is a SingleLineText, and its label,
        // such as 'B', turns the result into a set of class names.
        Set<String> related = ShowRelatedHandler.run(diagram.select(shape(diagram, "A")), new IlvPoint(20, 300)).stream()
            .map(g -> ((SingleLineText) ((IlvGraphicBag) g).getObject("name")).getLabel()).collect(Collectors.toSet());
        assertEquals(Set.of("B", "C", "D", "I"), related);
        // The added shapes also get their links to A, as the printed JIDEXT and JIDIMP lines show.
        assertTrue(diagram.print().contains("Link JIDEXT A -> B\nLink JIDIMP A -> I\n"), diagram.print());
        // B has no superclass, interfaces or fields, so running Show Related on it adds nothing
        // and the printed diagram stays exactly as before.
        String before = diagram.print();
        assertEquals(Set.of(), ShowRelatedHandler.run(diagram.select(shape(diagram, "B")), new IlvPoint(20, 500)));
        assertEquals(before, diagram.print());
        // Box's only field has the type variable T, which is expected to add no shape. The shape
        // is found by its displayed name 'Box<T>'.
        Diagrams.write(dir, "p/Box.java=package p;\n\npublic class Box<T> {\n    T value;\n}\n");
        diagram.getDiagramContext().drop(new IlvPoint(20, 600), NodeFactory.findOrCreate(dir.resolve("p/Box.java").toUri().toURL()));
        assertEquals(Set.of(), ShowRelatedHandler.run(diagram.select(shape(diagram, "Box<T>")), new IlvPoint(20, 700)));
    }

    @Test
    void selectionAndReadOnlyFollowTheClassFile() throws Exception {
        write("    private int count;\n");
        ModelerContext diagram = Diagrams.openAndDropAll(dir);
        Path a = dir.resolve("p/A.java");
        // Selecting A's shape makes the IDE selection exactly A.java's node, the same node that
        // NodeFactory returns for that URL.
        diagram.select(shape(diagram, "A"));
        assertArrayEquals(new Element[] {NodeFactory.findOrCreate(a.toUri().toURL())}, diagram.getIdeContext().getSelection());
        IlvGraphic count = row(diagram, "A", "- int count");
        // While the file is writable, editing the row starts from the field's declaration text
        // without its semicolon.
        assertEquals("private int count", ModelerEditInteractor.edit(count).start());
        assertTrue(ReadOnlyUtil.isWritable(diagram.getDiagramContext(), shape(diagram, "A")));
        // setPosixFilePermissions needs a POSIX file system. With A.java read-only, both A's shape
        // and its count row report not writable, and editing the row does not start.
        Files.setPosixFilePermissions(a, PosixFilePermissions.fromString("r--r--r--"));
        assertFalse(ReadOnlyUtil.isWritable(diagram.getDiagramContext(), shape(diagram, "A")));
        assertFalse(ReadOnlyUtil.isWritable(diagram.getDiagramContext(), count));
        assertNull(ModelerEditInteractor.edit(count).start());
        // Writability is judged per class file, so B.java keeps its permissions and B stays
        // writable.
        assertTrue(ReadOnlyUtil.isWritable(diagram.getDiagramContext(), shape(diagram, "B")));
    }
}
