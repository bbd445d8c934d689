/*
 * Checks that edits made through the parsed Java source model reach the saved file and can be
 * reversed. open writes Holder and Foo, opens the project, and keeps Holder's parsed class and its
 * source file for each test. saved writes that file's node to disk and reads the text back, so
 * every assertion compares exact file contents against HOLDER.
 */
package oracle.jdeveloper.javamodeler.jot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.jdeveloper.javamodeler.edit.command.JavaAssociationLabelEditCommand;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.modeler.config.ModelerContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SourceEditRoundTripTest {
    /**
     * Expected results are derived from this text by replace. The doc comment and the line comment
     * inside run must therefore come through every edit unchanged.
     */
    static final String HOLDER = """
        package p;

        public class Holder {
            /** The foos. */
            private java.util.List<Foo> foos;

            public void run() {
                // stays as written
            }
        }
        """;

    @TempDir
    Path folder;
    Project project;
    SourceClass holder;
    SourceFile file;

    @BeforeEach
    void open() throws Exception {
        Diagrams.write(folder, "p/Holder.java=" + HOLDER, "p/Foo.java=package p;\npublic class Foo {\n}\n");
        project = Ide.openProject(folder.toFile());
        holder = JavaManager.getJavaManager(project).getSourceClass("p.Holder");
        file = holder.getOwningSourceFile();
    }

    private String saved() throws Exception {
        NodeFactory.findOrCreate(file.getURL()).save();
        return Files.readString(folder.resolve("p/Holder.java"));
    }

    @Test
    void addedFieldIsSavedAndTheCommitsEditTakesItOutAgain() throws Exception {
        // The listener records the name of Holder's last field on each change to the file. It
        // fires once after the commit, giving count, and once after the undo, giving foos.
        List<String> heard = new ArrayList<>();
        file.addSourceFileListener(new SourceFileListener() {
            public void changeUpdate(SourceFile f, SourceTransaction t) {
                heard.add(JOTManipulationUtil.getLastSourceFieldVariable(JavaManager.getJavaManager(project).getSourceClass("p.Holder")).getName());
            }

            public void expiredUpdate(SourceFile f) {
            }
        });
        // The member is added inside a transaction. commit ends the transaction, leaving
        // getTransaction null, and returns an UndoableEdit whose undo removes the field again.
        file.beginTransaction();
        file.getFactory().createMemberFromText("private int count;").addSelf(holder);
        UndoableEdit edit = file.getTransaction().commit();
        assertNull(file.getTransaction());
        // The new field is placed after the existing foos field.
        assertEquals(HOLDER.replace("foos;\n", "foos;\n    private int count;\n"), saved());
        edit.undo();
        assertEquals(HOLDER, saved());
        assertEquals("[count, foos]", heard.toString());
    }

    @Test
    void memberTextGivesTheKindItIsOrNull() {
        SourceFactory factory = file.getFactory();
        // createMemberFromText returns the kind of member the text is: a field declaration for
        // 'int a, b;', a constructor for 'public Holder(int a);', a named method otherwise, and
        // null for text that is no member.
        assertInstanceOf(SourceFieldDeclaration.class, factory.createMemberFromText("int a, b;"));
        assertTrue(((SourceMethod) factory.createMemberFromText("public Holder(int a);")).isConstructor());
        assertEquals("size", ((SourceMethod) factory.createMemberFromText("int size();")).getName());
        assertNull(factory.createMemberFromText("int not a member;"));
    }

    @Test
    void labelEditCommandRewritesTheDocTagsAndUndoesThem() throws Exception {
        // A diagram node next to the project gives the Context from which the command's
        // ModelerContext is built.
        Context context = new Context(project, NodeFactory.findOrCreate(new URL(project.getURL(), "d.java_diagram")));
        JavaAssociationID id = new JavaAssociationID(holder.getSourceFieldVariable("foos"), project);
        JavaAssociationLabelEditCommand command = new JavaAssociationLabelEditCommand(id, "owns", new ModelerContext(context));
        // doit and undo both return 0 here. Adding the label turns the one-line doc comment into
        // block form with the text and an @label owns tag, and undo restores the original text.
        assertEquals(0, command.doit());
        assertEquals(HOLDER.replace("    /** The foos. */\n", "    /**\n     * The foos.\n     * @label owns\n     */\n"), saved());
        assertEquals(0, command.undo());
        assertEquals(HOLDER, saved());
    }
}
