/*
 * Checks drag-and-drop on a class diagram against the resulting Java sources, the printed diagram,
 * and undo and redo. Members are dragged between classes or within one class, and class shapes are
 * dragged onto other classes. Before each test, open writes five small types and drops them all on
 * a fresh diagram held in d. Every drag goes through drag, which selects the dragged graphics and
 * drops them on a target with a requested move type. The type returned is the one applied, or
 * INVALID where the drop is refused. source reads a file back so results compare as exact text.
 */
package oracle.jdeveloper.javamodeler.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection.MoveType;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.uml.preference.UMLPreferences;

/** Dragging rows and class shapes: members moved, copied and reordered in the sources, classes nested. */
class MoveTest {
    /**
     * These are the starting sources, compared verbatim. Expected results are derived from them by
     * replace, so any change here must be matched in those replace calls.
     */
    static final String A = "package p;\n\npublic class A {\n    int count;\n\n    void m1() {\n    }\n\n    int m2() {\n        return count;\n    }\n}\n";
    static final String B = "package p;\n\npublic class B {\n    String name;\n}\n";
    static final String I = "package p;\n\npublic interface I {\n    int size();\n}\n";
    static final String E = "package p;\n\npublic enum E {\n    X, Y, Z\n}\n";
    static final String C = "package p;\n\npublic class C {\n    int c;\n}\n";
    @TempDir
    Path folder;
    /**
     * The diagram that open rebuilds before each test; shape, row and drag all work on it.
     */
    ModelerContext d;

    @BeforeEach
    void open() throws Exception {
        Diagrams.write(folder, "p/A.java=" + A, "p/B.java=" + B, "p/I.java=" + I, "p/E.java=" + E, "p/C.java=" + C);
        d = Diagrams.openAndDropAll(folder);
    }

    @Test
    void membersAreMovedOrCopiedToAnotherClassAndUndone() throws Exception {
        // A COPY of A's count field onto C and a MOVE of it onto B each add the field after the
        // target's last field. Only the move removes the field from A.
        assertEquals(MoveType.COPY, drag(shape("C"), -1, MoveType.COPY, row("A", "FieldCompartment", "count")));
        assertEquals(MoveType.MOVE, drag(shape("B"), -1, MoveType.MOVE, row("A", "FieldCompartment", "count")));
        assertEquals(C.replace("int c;", "int c;\n    int count;"), source("C"));
        assertEquals(B.replace("name;", "name;\n    int count;"), source("B"));
        assertFalse(source("A").contains("int count"), source("A"));
        assertEquals(MoveType.MOVE, drag(shape("B"), -1, MoveType.MOVE, row("I", "MethodCompartment", "size")));
        assertTrue(source("B").contains("    public int size() {\n        return 0;\n    }\n"), source("B"));
        assertEquals(MoveType.MOVE, drag(shape("I"), -1, MoveType.MOVE, row("A", "MethodCompartment", "m2")));
        assertEquals("package p;\n\npublic interface I {\n    public int m2();\n}\n", source("I"));
        assertFalse(source("A").contains("m2"), source("A"));
        // B's field rows list count before name, an order that differs from the source, where name
        // comes first.
        assertTrue(d.print().contains("  name: B\n  FieldCompartment\n      int count\n      String name\n  MethodCompartment\n    + int size()\n"), d.print());
        // An enum constant cannot be dropped into a class, and LINK is refused for a field row.
        // Four undos match the four accepted drags and restore all four sources exactly.
        assertEquals(MoveType.INVALID, drag(shape("B"), -1, MoveType.MOVE, row("E", "EnumValueCompartment", "X")));
        assertEquals(MoveType.INVALID, drag(shape("B"), -1, MoveType.LINK, row("C", "FieldCompartment", "int c")));
        for (int i = 0; i < 4; i++) {
            CommandProcessor.getInstance().undo();
        }
        assertEquals(A + B + I + C, source("A") + source("B") + source("I") + source("C"));
    }

    @Test
    void membersAreReorderedUnlessTheCompartmentIsSorted() throws Exception {
        // Methods are sorted alphabetically by default, so dropping m2 at index 0 of A's own rows
        // is refused. It is allowed once SORT_OPERATIONS_ALPHA is turned off in A's preference
        // store, and it then puts m2 ahead of m1 in the source.
        assertEquals(MoveType.INVALID, drag(shape("A"), 0, MoveType.MOVE, row("A", "MethodCompartment", "m2")));
        assertEquals(A, source("A"));
        store(shape("A")).setPreferenceValue(UMLPreferences.SORT_OPERATIONS_ALPHA, false);
        assertEquals(MoveType.INVALID, drag(shape("A"), 0, MoveType.LINK, row("A", "MethodCompartment", "m2")));
        assertEquals(MoveType.MOVE, drag(shape("A"), 0, MoveType.MOVE, row("A", "MethodCompartment", "m2")));
        assertEquals(A.replace("    void m1() {\n    }\n\n", "").replace("    }\n}", "    }\n\n    void m1() {\n    }\n}"), source("A"));
        assertTrue(d.print().contains("      int m2()\n      void m1()\n"), d.print());
        // A SIMPLE_MOVE of m1 to index 0 brings A's source back to its original order.
        assertEquals(MoveType.SIMPLE_MOVE, drag(shape("A"), 0, MoveType.SIMPLE_MOVE, row("A", "MethodCompartment", "m1")));
        assertEquals(A, source("A"));
        // Enum constant Z dropped at index 1 lands between X and Y, giving 'X, Z, Y'.
        assertEquals(MoveType.MOVE, drag(shape("E"), 1, MoveType.MOVE, row("E", "EnumValueCompartment", "Z")));
        assertEquals(E.replace("X, Y, Z", "X, Z, Y"), source("E"));
        // Three undos reverse the two reorders of A and the one reorder of E.
        for (int i = 0; i < 3; i++) {
            CommandProcessor.getInstance().undo();
        }
        assertEquals(A + E, source("A") + source("E"));
    }

    @Test
    void classesAreRepositionedOrMovedAndCopiedIntoAnotherClass() throws Exception {
        // With a null target, SIMPLE_MOVE only repositions E's shape, so its x becomes the drop
        // point's 300.
        assertEquals(MoveType.SIMPLE_MOVE, drag(null, -1, MoveType.SIMPLE_MOVE, shape("E")));
        assertEquals(300f, shape("E").boundingBox(null).x);
        assertEquals(MoveType.SIMPLE_MOVE, drag(shape("A"), -1, MoveType.SIMPLE_MOVE, shape("I")));
        assertEquals(A + I + E, source("A") + source("I") + source("E"));
        // A MOVE of C onto A nests C inside A and deletes C.java. The COPY of A's count row onto B
        // nests a copy of B in A and leaves B.java as it was.
        assertEquals(MoveType.MOVE, drag(shape("A"), -1, MoveType.MOVE, shape("C")));
        assertEquals(MoveType.COPY, drag(row("A", "FieldCompartment", "count"), -1, MoveType.COPY, shape("B")));
        assertFalse(Files.exists(folder.resolve("p/C.java")));
        assertEquals(B, source("B"));
        assertTrue(source("A").matches("(?s).*\n    public class C \\{\\s+int c;\n    }.*"), source("A"));
        assertTrue(source("A").matches("(?s).*\n    public class B \\{\\s+String name;\n    }.*"), source("A"));
        // C now shows as a row of A's InnerCompartment, and no separate shape named C remains.
        assertTrue(d.print().contains("  InnerCompartment\n    Class C\n") && !d.print().contains("name: C\n"), d.print());
        // Two undos revert the copy and the move and recreate C.java. One redo nests C again and
        // deletes the file.
        CommandProcessor.getInstance().undo();
        CommandProcessor.getInstance().undo();
        assertEquals(A + C, source("A") + source("C"));
        CommandProcessor.getInstance().redo();
        assertFalse(Files.exists(folder.resolve("p/C.java")));
        // H.java holds a public class H and a second top-level class Helper. Moving H into B
        // removes only H, and Helper stays in the rewritten file.
        Diagrams.write(folder, "p/H.java=package p;\n\npublic class H {\n}\n\nclass Helper {\n}\n");
        d.getDiagramContext().drop(new IlvPoint(20, 400), NodeFactory.findOrCreate(folder.resolve("p/H.java").toUri().toURL()));
        assertEquals(MoveType.MOVE, drag(shape("B"), -1, MoveType.MOVE, shape("H")));
        assertTrue(source("B").contains("class H {"), source("B"));
        assertEquals("package p;\n\nclass Helper {\n}\n", source("H"));
    }

    /**
     * Selects the dragged graphics on d and drops them at (300, 300). afterIndex is -1 for every
     * drop onto another class or for a plain reposition, and a row index for the reorders.
     */
    MoveType drag(IlvGraphic target, int afterIndex, MoveType type, IlvGraphic... dragged) throws Exception {
        return CoreSelectInteractorMoveSelection.drag(d.select(dragged), new IlvPoint(300, 300), target, afterIndex, type);
    }

    /**
     * Returns the preference store kept for the given shape, reached through the ModelerConfig
     * extension.
     */
    static PreferenceStore store(IlvGraphic shape) {
        return ((PreferencesProvider) ModelerConfig.getConfig(shape).getExtension(PreferencesProvider.class)).getPreferenceStore(shape);
    }

    String source(String name) throws Exception {
        return Files.readString(folder.resolve("p/" + name + ".java"));
    }

    /**
     * requireNonNull with the name as its message makes a missing shape fail right away with that
     * name, not later with a bare NullPointerException.
     */
    IlvGraphicBag shape(String name) {
        return Objects.requireNonNull(Diagrams.shape(d.getExtension(IlvManager.class), name), name);
    }

    IlvGraphic row(String shape, String compartment, String member) {
        return Diagrams.row(shape(shape), compartment, member);
    }
}
