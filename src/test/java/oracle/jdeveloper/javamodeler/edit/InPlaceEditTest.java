/*
 * Tests in-place editing of members on class and enum shapes. Each edit is a commit on an editor
 * taken from a Create label or from a compartment row. open() writes a class with a field and a
 * method, a second class that reads that field, and an enum. It drops them all on a diagram and
 * stores the context in the diagram field that every helper reads. Checks compare source files on
 * disk with the diagram's printed text. Refused input is checked through a captured System.err,
 * and undo and redo go through the shared command processor.
 */
package oracle.jdeveloper.javamodeler.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import oracle.ide.controller.CommandProcessor;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.ShowRelatedHandler;
import oracle.modeler.shape.edit.ModelerEditInteractor;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.SingleLineText;

/** Typing members on class and enum shapes: the Create labels and compartment rows' in-place editors. */
class InPlaceEditTest {
    /**
     * JUnit supplies an empty directory per test, and all sources live under it.
     */
    @TempDir
    Path folder;
    /**
     * Set by open(); shape, row and the print checks read it, so each test calls open first.
     */
    ModelerContext diagram;

    /**
     * Till reads s.stock, so renaming Shop's field must also rewrite Till.java.
     */
    ModelerContext open() throws Exception {
        Diagrams.write(folder,
            "p/Shop.java=package p;\n\npublic class Shop {\n    int stock;\n\n    int sell() {\n        return stock;\n    }\n}\n",
            "p/Till.java=package p;\n\npublic class Till {\n    int rest(Shop s) {\n        return s.stock;\n    }\n}\n",
            "p/Color.java=package p;\n\npublic enum Color {\n    BLUE\n}\n");
        // The assignment stores the context for the helpers and also returns it.
        return diagram = Diagrams.openAndDropAll(folder);
    }

    /**
     * Columns are shape, label, typed text, expected source with whitespace collapsed, and printed
     * row. Rows show - for private, + for public and # for protected, simple names for qualified
     * types, and no method type parameters. Example: "public String name(int id)" becomes a method
     * returning "" and prints as "+ String name(int id)". The generated bodies return "" for
     * String, 0 for int and null for other object types.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
        Shop  | CreateField     | private int count          | private int count;                         | - int count
        Shop  | CreateMethod    | public String name(int id) | public String name(int id) { return ""; }  | + String name(int id)
        Shop  | CreateMethod    | int size()                 | int size() { return 0; }                   | int size()
        Shop  | CreateMethod    | protected Object find()    | protected Object find() { return null; }   | # Object find()
        Shop  | CreateMethod    | java.util.List<String> all() | java.util.List<String> all() { return null; } | List<String> all()
        Shop  | CreateMethod    | java.util.Map<String, Shop> byName() | java.util.Map<String, Shop> byName() { return null; } | Map<String, Shop> byName()
        Shop  | CreateMethod    | <T> T first(T[] all)       | <T> T first(T[] all) { return null; }      | T first(T[] all)
        Shop  | CreateMethod    | <K, V> java.util.Map<K, V> zip() | <K, V> java.util.Map<K, V> zip() { return null; } | Map<K, V> zip()
        Shop  | CreateInner     | class Item                 | class Item { }                             | Class Item
        Color | CreateEnumValue | RED                        | BLUE, RED                                  | RED
        """)
    void createLabelAddsTheMemberAndItsRow(String shape, String label, String typed, String source, String row) throws Exception {
        open();
        assertTrue(type(shape(shape).getObject(label), typed));
        // flat collapses whitespace, so the expected member matches however the body is broken
        // over lines. The message argument shows the whole file on failure.
        assertTrue(flat(shape).contains(source), flat(shape));
        // Printed rows are indented four spaces and end in a newline, so this matches a whole row
        // and not part of one.
        assertTrue(diagram.print().contains("    " + row + "\n"), diagram.print());
    }

    @Test
    void editingRowsChangesDeclarationsAndRenamesUses() throws Exception {
        // Cash sits at the root with no package, and read() only looks under p, so Cash.java is
        // read directly.
        Diagrams.write(folder, "Cash.java=public class Cash {\n    int coins = 5;\n}\n");
        open();
        // A full declaration typed on a row replaces both the field's type and its initializer.
        assertTrue(type(row("Cash", "FieldCompartment", "coins"), "long coins = 7"));
        assertEquals("public class Cash {\n    long coins = 7;\n}\n", Files.readString(folder.resolve("Cash.java")));
        // The editor's starting text for the package-private stock field begins with a space.
        assertEquals(" int stock", ModelerEditInteractor.edit(row("Shop", "FieldCompartment", "stock")).start());
        // A new name on a field row is a rename. Uses follow it, both in Shop.sell and in Till's
        // s.stock.
        assertTrue(type(row("Shop", "FieldCompartment", "stock"), "protected long total"));
        assertTrue(type(row("Shop", "MethodCompartment", "sell"), "public int sellAll(int n)"));
        assertTrue(type(row("Color", "EnumValueCompartment", "BLUE"), "GREEN"));
        assertEquals("package p;\n\npublic class Shop {\n    protected long total;\n\n    public int sellAll(int n) {\n        return total;\n    }\n}\n",
            read("Shop"));
        assertTrue(read("Till").contains("return s.total;"));
        assertTrue(read("Color").contains("    GREEN\n"));
        String print = diagram.print();
        // The print confirms the modifiers map to row symbols: protected gives # and public gives
        // +.
        assertTrue(print.contains("    # long total\n") && print.contains("    + int sellAll(int n)\n") && print.contains("    GREEN\n"), print);
    }

    @Test
    void nestedClassesAreRenamedInsideAllTheirOwners() throws Exception {
        Diagrams.write(folder, "p/Nest.java=package p;\n\npublic class Nest {\n    static class Mid {\n        static class Deep {\n        }\n    }\n}\n",
            "p/Use.java=package p;\n\npublic class Use {\n    Nest.Mid mid;\n    Nest.Mid.Deep deep;\n}\n",
            "Box.java=public class Box {\n    static class Lid {\n    }\n}\n", "Crate.java=public class Crate {\n    Box.Lid lid;\n}\n");
        open();
        // Showing related types for Use and Crate adds shapes for the nested classes they refer
        // to. Without it, Mid, Lid and the later Bottom would have no shapes to edit.
        ShowRelatedHandler.run(diagram.select(shape("Use"), shape("Crate")), new IlvPoint(20, 300));
        // An inner compartment row needs the class keyword: a bare name is refused, while "class
        // Bottom" is accepted.
        assertFalse(type(row("Mid", "InnerCompartment", "Deep"), "Bottom"));
        assertTrue(type(row("Mid", "InnerCompartment", "Deep"), "class Bottom"));
        // The rename reaches the qualified use Nest.Mid.Bottom in another file.
        assertTrue(read("Nest").contains("        static class Bottom {") && read("Use").contains("Nest.Mid.Bottom deep;"), read("Use"));
        // The nested class's own shape can be renamed through its name label as well.
        assertTrue(type(shape("Bottom").getObject("name"), "Low"));
        assertTrue(read("Nest").contains("        static class Low {") && read("Use").contains("Nest.Mid.Low deep;"), read("Use"));
        // The same rename works for a nested class in the root package; Crate's Box.Lid becomes
        // Box.Cap, and one undo restores it.
        assertTrue(type(shape("Lid").getObject("name"), "Cap"));
        assertEquals("public class Crate {\n    Box.Cap lid;\n}\n", Files.readString(folder.resolve("Crate.java")));
        assertTrue(CommandProcessor.getInstance().undo());
        assertEquals("public class Crate {\n    Box.Lid lid;\n}\n", Files.readString(folder.resolve("Crate.java")));
    }

    /**
     * Columns are shape, target, typed text, alert key, and the key's arguments joined by ";". The
     * target is a Create label or, otherwise, a field row name. The expected message is built from
     * the same key, so the test does not depend on its wording.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', textBlock = """
        Shop  | CreateField     | int stock               | DuplicateMember        | field;stock
        Shop  | CreateMethod    | int sell()              | DuplicateMember        | method;sell
        Shop  | CreateField     | foo(                    | InvalidFieldFormat     |
        Shop  | stock           | int a, b                | InvalidFieldFormat     |
        Shop  | CreateMethod    | public private void m() | MultipleVisibility     |
        Shop  | CreateMethod    | doIt()                  | MissingTypeDeclaration |
        Color | CreateEnumValue | RED GREEN               | InvalidEnumFormat      |
        """)
    void wrongTextIsRefusedWithTheMessageAndChangesNothing(String shape, String on, String typed, String key, String args) throws Exception {
        open();
        // Only names starting with Create are labels; anything else, like "stock", is looked up as
        // a field row.
        IlvGraphic target = on.startsWith("Create") ? shape(shape).getObject(on) : row(shape, "FieldCompartment", on);
        // All three sources and the print are captured so the test can show the refusal changed
        // nothing.
        List<String> before = List.of(read("Shop"), read("Till"), read("Color"));
        String print = diagram.print();
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            assertFalse(type(target, typed));
        } finally {
            System.setErr(err);
        }
        // CsvSource gives null for an empty last column, meaning the key takes no arguments;
        // "field;stock" splits into two arguments.
        String message = new JavaAlertData(key, args == null ? null : Arrays.asList(args.split(";"))).getFormatedMessage();
        // The refusal is written to System.err with a fixed prefix before the formatted message.
        assertTrue(out.toString().contains("Java Modeler Error: " + message), out.toString());
        assertEquals(before, List.of(read("Shop"), read("Till"), read("Color")));
        assertEquals(print, diagram.print());
    }

    @Test
    void undoTakesEachChangeOutAndRedoPutsItBack() throws Exception {
        open();
        List<String> before = List.of(read("Shop"), read("Till"), read("Color"));
        String printBefore = diagram.print();
        // Six edits here plus the rename at 288 make seven successful commits. The undo and redo
        // counts below assume each commit is one step.
        type(shape("Shop").getObject("CreateField"), "private int count");
        type(shape("Shop").getObject("CreateMethod"), "int size()");
        type(shape("Shop").getObject("CreateInner"), "class Item");
        type(row("Shop", "FieldCompartment", "stock"), "long total");
        type(shape("Color").getObject("CreateEnumValue"), "RED");
        type(row("Color", "EnumValueCompartment", "BLUE"), "GREEN");
        // Captured before the inner class rename, so the first undo can be compared with it.
        String printItem = diagram.print();
        assertTrue(type(row("Shop", "InnerCompartment", "Item"), "class Pass"));
        List<String> after = List.of(read("Shop"), read("Till"), read("Color"));
        String printAfter = diagram.print();
        assertTrue(after.get(0).contains("class Pass") && printAfter.contains("    Class Pass\n"), printAfter);
        // One undo per edit. The first undo must take out only the Item to Pass rename.
        for (int i = 0; i < 7; i++) {
            assertTrue(CommandProcessor.getInstance().undo());
            if (i == 0) {
                assertTrue(read("Shop").contains("class Item") && diagram.print().equals(printItem), diagram.print());
            }
        }
        // After seven undos the sources and the print are back to the start.
        assertEquals(before, List.of(read("Shop"), read("Till"), read("Color")));
        assertEquals(printBefore, diagram.print());
        // Seven redos replay every edit, and the result must equal the state before undoing.
        for (int i = 0; i < 7; i++) {
            assertTrue(CommandProcessor.getInstance().redo());
        }
        assertEquals(after, List.of(read("Shop"), read("Till"), read("Color")));
        assertEquals(printAfter, diagram.print());
        // After redo, undo again removes only the last edit.
        assertTrue(CommandProcessor.getInstance().undo());
        assertTrue(read("Shop").contains("class Item") && diagram.print().equals(printItem), diagram.print());
    }

    /**
     * edit picks the editor for a label or row; commit returns whether the text was accepted.
     */
    boolean type(IlvGraphic labelOrRow, String text) {
        return ModelerEditInteractor.edit(labelOrRow).commit(text);
    }

    String read(String cls) throws Exception {
        return Files.readString(folder.resolve("p/" + cls + ".java"));
    }

    /**
     * Every run of whitespace becomes one space, for matching source text independent of layout.
     */
    String flat(String cls) throws Exception {
        return read(cls).replaceAll("\\s+", " ");
    }

    /**
     * Scans the top-level graphics for a bag whose "name" child is a SingleLineText with exactly
     * this label, and returns the first match. The patterns skip graphics that are not bags and
     * bags without a text name. When nothing matches, the test fails instead of returning null.
     */
    IlvGraphicBag shape(String name) {
        for (IlvGraphicEnumeration e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            if (e.nextElement() instanceof IlvGraphicBag b && b.getObject("name") instanceof SingleLineText t && name.equals(t.getLabel())) {
                return b;
            }
        }
        throw new AssertionError("no shape " + name);
    }

    /**
     * Rows are matched by whole word, so "stock" matches " int stock" but not "stocks". member
     * goes into the regex as is, so it must contain no regex metacharacters.
     */
    IlvGraphic row(String shape, String compartment, String member) {
        for (IlvGraphic r : ((ListShape) shape(shape).getObject(compartment)).getMembers()) {
            if (((SingleLineText) r).getLabel().matches(".*\\b" + member + "\\b.*")) {
                return r;
            }
        }
        throw new AssertionError("no row " + member);
    }
}
