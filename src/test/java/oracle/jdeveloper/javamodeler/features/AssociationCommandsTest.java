/*
 * Tests the three association commands on the diagram's context menu. Each test writes a class A
 * with a field of type B, drops both on a diagram, and checks the rendered menu, the saved source
 * and the diagram print. Commands act on the current selection, so every run follows a select, or
 * a menu call, which also selects. Static helpers scan the graphic manager for links, shapes and
 * rows and return null when nothing matches. Undo is checked by comparing saved text with a
 * snapshot.
 */
package oracle.jdeveloper.javamodeler.features;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import oracle.diagram.framework.controller.modular.ModularControllerPlugin;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.MenuExtension;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.SingleLineText;

/** The diagram's context menu: Make Attribute Only, Make Association, Reference Aggregation Type. */
class AssociationCommandsTest {
    /**
     * The source of B, written alongside A in every test.
     */
    static final String B = "p/B.java=package p;\n\npublic class B {\n}\n";
    @TempDir
    Path dir;

    /**
     * fieldDoc goes right before "private B b;", so a Javadoc passed here documents that field; ""
     * leaves the field untagged. The int field gives a row whose type is not a class.
     */
    ModelerContext open(String fieldDoc) throws Exception {
        Diagrams.write(dir, "p/A.java=package p;\n\npublic class A {\n" + fieldDoc + "    private B b;\n    private int count;\n}\n", B);
        return Diagrams.openAndDropAll(dir);
    }

    /** The user saves A.java; its text on disk. */
    String a() throws Exception {
        // Saving first writes the model's edits to disk, so the returned text reflects the
        // commands that have run.
        NodeFactory.findOrCreate(dir.resolve("p/A.java").toUri().toURL()).save();
        return Files.readString(dir.resolve("p/A.java"));
    }

    /**
     * The JIDA link ending at B is the one the tests treat as the association from A to B.
     */
    static IlvGraphic link(ModelerContext diagram) {
        return link(diagram, "JIDA", "B");
    }

    /** The link of the given type to the shape named to. */
    static IlvGraphic link(ModelerContext diagram, String type, String to) {
        // A link qualifies when its config type matches and its target is the very graphic found
        // for the name.
        for (IlvGraphicEnumeration e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            if (e.nextElement() instanceof IlvLinkImage l && ModelerConfig.getConfig(l).getType().equals(type)
                && l.getTo() == shape(diagram, to)) {
                return l;
            }
        }
        return null;
    }

    static IlvGraphic shape(ModelerContext diagram, String name) {
        for (IlvGraphicEnumeration e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            // startsWith means a name also matches any shape whose label begins with it, and the
            // first one in enumeration order wins. A and B do not prefix each other.
            if (e.nextElement() instanceof IlvGraphicBag shape && shape.getObject("name") instanceof SingleLineText n
                && n.getLabel().startsWith(name)) {
                return shape;
            }
        }
        return null;
    }

    /** The row of shape "name" whose text is row. */
    static IlvGraphic row(ModelerContext diagram, String name, String row) {
        // The cast assumes the shape exists; an unknown name throws here.
        IlvGraphicBag shape = (IlvGraphicBag) shape(diagram, name);
        // Every list child, meaning each compartment, is searched, and labels must match exactly.
        for (IlvGraphicEnumeration p = shape.getObjects(); p.hasMoreElements();) {
            if (p.nextElement() instanceof ListShape list) {
                for (IlvGraphic r : list.getMembers()) {
                    if (((SingleLineText) r).getLabel().equals(row)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Selects the given graphics and returns the menu as text. Each item is on its own line,
     * "[disabled]" marks disabled items, ">" opens the submenu, and radio items show "(*)" or "(
     * )".
     */
    static String menu(ModelerContext diagram, IlvGraphic... selection) {
        return diagram.getExtension(MenuExtension.class).show(diagram.select(selection));
    }

    /**
     * Sends the action to the controller plugin with the current selection and returns whether it
     * was handled.
     */
    static boolean run(ModelerContext diagram, IdeAction action) {
        return ((ModularControllerPlugin) diagram.getDiagramContext().getPlugin(ModularControllerPlugin.class))
            .handleEvent(action, diagram.getSelection());
    }

    @Test
    void makeAttributeOnlyTagsTheFieldAndDropsTheEdge() throws Exception {
        ModelerContext diagram = open("");
        String before = a();
        // With the link selected, only Make Attribute Only is enabled, and None is checked because
        // the field carries no aggregation tag.
        assertEquals("Make Attribute Only\nMake Association [disabled]\nReference Aggregation Type >\n"
                     + "  (*) None\n  ( ) Weak\n  ( ) Strong\n", menu(diagram, link(diagram)));
        assertTrue(run(diagram, AssociationToAttributeController.TO_ATTRIBUTE));
        // The command adds an @attribute Javadoc above the field, and the link is replaced by the
        // row "- B b".
        assertTrue(a().contains("/**\n     * @attribute\n     */\n    private B b;"), a());
        assertFalse(diagram.print().contains("Link JIDA"), diagram.print());
        assertTrue(diagram.print().contains("- B b"));
        // One undo restores both the text and the link.
        CommandProcessor.getInstance().undo();
        assertEquals(before, a());
        assertTrue(diagram.print().contains("Link JIDA A -> B"), diagram.print());
    }

    @Test
    void makeAssociationRemovesTheTagAndTheEdgeReturns() throws Exception {
        // The field starts out tagged, with a description and @attribute, so it appears as a row
        // and not a link.
        ModelerContext diagram = open("    /**\n     * The b.\n     * @attribute\n     */\n");
        String before = a();
        assertFalse(diagram.print().contains("Link JIDA"));
        assertEquals("Make Attribute Only [disabled]\nMake Association\nReference Aggregation Type >\n"
                     + "  ( ) None [disabled]\n  ( ) Weak [disabled]\n  ( ) Strong [disabled]\n",
                     menu(diagram, row(diagram, "A", "- B b")));
        assertTrue(run(diagram, AttributeToAssociationController.TO_ASSOCIATION));
        assertFalse(a().contains("@attribute"), a());
        // Only the tag is removed; the description stays.
        assertTrue(a().contains("The b."));
        assertTrue(diagram.print().contains("Link JIDA A -> B"), diagram.print());
        CommandProcessor.getInstance().undo();
        assertEquals(before, a());
        diagram.select(row(diagram, "A", "- int count"));
        // The int field has no class to link to, so the command is refused.
        assertFalse(run(diagram, AttributeToAssociationController.TO_ASSOCIATION));
    }

    @Test
    void aggregationWritesChangesAndRemovesTheTagAndTheCheckFollows() throws Exception {
        ModelerContext diagram = open("");
        String before = a();
        // The template is filled with the None, Weak and Strong radio markers in that order.
        String sub = "Reference Aggregation Type >\n  %s None\n  %s Weak\n  %s Strong\n";
        // run uses the selection, so the link is selected first. The menu calls below select it
        // again, which is what the run at 481 acts on.
        diagram.select(link(diagram));
        assertTrue(run(diagram, AssociationAggregationController.AGGREG_WEAK));
        assertTrue(a().contains("* @aggregation shared\n"), a());
        assertTrue(menu(diagram, link(diagram)).endsWith(String.format(sub, "( )", "(*)", "( )")));
        String weak = a();
        diagram.select(link(diagram));
        assertTrue(run(diagram, AssociationAggregationController.AGGREG_STRONG));
        // Strong replaces the shared value with composite, not adding a second tag.
        assertTrue(a().contains("* @aggregation composite\n") && !a().contains("shared"), a());
        assertTrue(menu(diagram, link(diagram)).endsWith(String.format(sub, "( )", "( )", "(*)")));
        assertTrue(run(diagram, AssociationAggregationController.AGGREG_NONE));
        assertFalse(a().contains("@aggregation"), a());
        assertTrue(menu(diagram, link(diagram)).endsWith(String.format(sub, "(*)", "( )", "( )")));
        CommandProcessor.getInstance().undo();
        // Two undos go back through None and Strong to Weak; the third returns to the untagged
        // text.
        CommandProcessor.getInstance().undo();
        assertEquals(weak, a());
        CommandProcessor.getInstance().undo();
        assertEquals(before, a());
    }

    @Test
    void withoutAnAssociationSelectedTheItemsAreDisabled() throws Exception {
        ModelerContext diagram = open("");
        String disabled = "Make Attribute Only [disabled]\nMake Association [disabled]\nReference Aggregation Type >\n"
                          + "  ( ) None [disabled]\n  ( ) Weak [disabled]\n  ( ) Strong [disabled]\n";
        // With nothing selected, or a class shape selected, the menu is entirely disabled and the
        // command is refused.
        assertEquals(disabled, menu(diagram));
        assertEquals(disabled, menu(diagram, shape(diagram, "A")));
        assertFalse(run(diagram, AssociationToAttributeController.TO_ATTRIBUTE));
    }
}
