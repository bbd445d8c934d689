/*
 * Tests the tree of selectable types that SelectableTypeRecognizerRegistry builds for the
 * diagram's project. It checks which packages and types appear for given type ids and which nodes
 * are selectable. It also checks that a class node transfers a JavaClassElementReference that
 * resolves to its class. print renders a tree as one string for comparison.
 */
package oracle.jdeveloper.javamodeler.browse;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.bm.browse.SelectableTypeRecognizerRegistry;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.datatransfer.TransferableContext;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.modeler.browse.SelectableTypesProvider;
import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

class TypeBrowserTest {
    /**
     * Every tree is requested for this flavor, and class nodes hand their reference out under it.
     */
    private static final DataFlavor REF = ElementReference.ELEMENT_REFERENCE_FLAVOR;

    @TempDir
    Path folder;

    @Test
    void treeShowsTheAskedKindsAndAClassTransfersItsReference() throws Exception {
        Diagrams.write(folder, "p/A.java=package p;\npublic class A {\n}\n", "p/I.java=package p;\npublic interface I {\n}\n",
            "p/sub/E.java=package p.sub;\npublic enum E { X }\n", "p/sub/B.java=package p.sub;\npublic class B {\n}\n");
        Ide.start();
        ModelerContext diagram = ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "classes");
        Transferable ide = new TransferableContext(diagram.getIdeContext());
        ModelerComponent component = diagram.getExtension(ModelerComponent.class);
        List<Object> types = new ArrayList<>();
        // The selectable types of the JIDC and JIDI configs are pooled, so the tree should hold
        // classes and interfaces but not the enum E.
        for (String type : new String[] {"JIDC", "JIDI"}) {
            types.addAll(List.of(((SelectableTypesProvider) component.getConfigForType(type)
                .getExtension(SelectableTypesProvider.class)).getSelectableTypes()));
        }
        TreeModel tree = browse(ide, types.toArray());
        assertEquals("Java Model[p[A*, I*, sub[B*]]]", print((TreeNode) tree.getRoot()));
        assertEquals("Java Model[p[A*, sub[B*]]]", print((TreeNode) browse(ide, "JIDC").getRoot()));
        assertEquals("Java Model[p[sub[E*]]]", print((TreeNode) browse(ide, "JIDE").getRoot()));

        TreeNode p = ((TreeNode) tree.getRoot()).getChildAt(0);
        // Children come in the source model's order, so A is picked as child 1 or 2 by reading
        // child 1's label.
        JavaClassifierTreeNode a = (JavaClassifierTreeNode) p.getChildAt(p.getChildAt(1).toString().equals("A") ? 1 : 2);
        assertTrue(a.isDataFlavorSupported(REF));
        JavaClassElementReference ref = (JavaClassElementReference) a.getTransferData(REF);
        assertEquals("p.A", ((JavaClass) ref.get(diagram.getIdeContext())).getQualifiedName());
        // A package node does not offer the flavor and returns null for it.
        assertFalse(((Transferable) p).isDataFlavorSupported(REF));
        assertNull(((Transferable) p).getTransferData(REF));

        // JIDEXT yields no tree, and neither does a context built from null arguments.
        assertNull(browse(ide, "JIDEXT"));
        assertNull(browse(new TransferableContext(new Context(null, null)), "JIDC"));
    }

    private static TreeModel browse(Transferable context, Object... types) {
        return SelectableTypeRecognizerRegistry.getInstance().createTreeModel(context, types, REF);
    }

    /** The node's label, "*" if selectable, then its children sorted by label (the source model lists types in file order). */
    private static String print(TreeNode node) {
        List<String> children = new ArrayList<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            children.add(print(node.getChildAt(i)));
        }
        // Sorting with null uses natural String order, so the output does not depend on the
        // model's file order.
        children.sort(null);
        // The node's toString gives its label; every node is cast to JavaTreeNode, so any other
        // node type fails here.
        return node + (((JavaTreeNode) node).isSelectable() ? "*" : "") + (children.isEmpty() ? "" : children.toString());
    }
}
