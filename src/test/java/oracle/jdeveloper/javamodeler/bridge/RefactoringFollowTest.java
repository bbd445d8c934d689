/*
 * Checks that an open class diagram follows the IDE's move-classes refactoring and its undo. Each
 * test starts from sources A (with nested class Inner), B and D, and a diagram holding A, B and
 * Inner but not D. Classes are then moved through RefactoringManager. The results are read back as
 * shape reference ids, sorted print lines and the saved diagram file.
 */
package oracle.jdeveloper.javamodeler.bridge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;

/** The diagram follows classes moved by the IDE's move-classes refactoring, and undo. */
class RefactoringFollowTest {
    @TempDir
    Path folder;
    /**
     * Set anew before each test by open(); every helper reaches the project and the graphic
     * manager through it.
     */
    private ModelerContext diagram;

    @BeforeEach
    void open() throws Exception {
        Diagrams.write(folder, "p/A.java=package p;\n\npublic class A {\n    int x;\n\n    public static class Inner {\n        int y;\n    }\n}\n",
            "p/B.java=package p;\n\npublic class B {\n    A.Inner i;\n}\n", "p/D.java=package p;\n\nclass D {\n}\n");
        diagram = Diagrams.openAndDropAll(folder);
        // D is taken off the diagram so a later move can touch a class that has no shape.
        diagram.getExtension(ModelerGraphicBridge.class).removeGraphics(List.of(Diagrams.shape(diagram.getExtension(IlvManager.class), "D")));
        // Inner has no file of its own, so it is added through an element reference built from its
        // source class and placed at (0, 300); this makes the shape order A, B, Inner.
        ElementReference inner = diagram.getExtension(ElementReferenceFactory.class).createFromElement(javaManager().getSourceClass("p.A.Inner"));
        diagram.getExtension(ModelerGraphicBridge.class).addNodes(diagram.getExtension(IlvManager.class), new IlvPoint(0, 300), new ElementReference[] {inner});
    }

    private JavaManager javaManager() {
        return JavaManager.getJavaManager(diagram.getIdeContext().getProject());
    }

    private void move(String pkg, String name, String toPkg) throws Exception {
        MoveClassesCriteria criteria = new MoveClassesCriteria(true, false, null, null);
        // The class keeps its simple name; only its package changes from pkg to toPkg.
        criteria.addClassMove(javaManager(), pkg, name, toPkg, name);
        RefactoringManager.getRefactoringManager().moveClasses(diagram.getIdeContext(), criteria, false);
    }

    /** Each shape's reference id. */
    private List<String> shapes() {
        List<String> shapes = new ArrayList<>();
        for (IlvGraphicEnumeration e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            // Links are graphic bags too, so they are excluded; graphics with no ModelerConfig are
            // also skipped.
            if (g instanceof IlvGraphicBag && !(g instanceof IlvLinkImage) && ModelerConfig.getConfig(g) != null) {
                shapes.add(ElementReferenceManager.getElementReference(g).getId());
            }
        }
        return shapes;
    }

    @Test
    void moveFollowedOnTheDiagram() throws Exception {
        // The print taken before the move must match the one after, compared as sorted lines so a
        // change in print order alone is not a failure.
        String print = diagram.print();
        move("p", "A", "q");
        assertFalse(Files.exists(folder.resolve("p/A.java")));
        assertTrue(Files.readString(folder.resolve("q/A.java")).startsWith("package q;\n\npublic class A {"));
        // A and Inner, whose id carries its outer class A, now read package q, while B keeps p.
        assertEquals(List.of("JAVA:JIDC;;q;;###;;A", "JAVA:JIDC;;p;;###;;B", "JAVA:JIDC;;q;;A;;Inner"), shapes());
        assertEquals(print.lines().sorted().toList(), diagram.print().lines().sorted().toList());
        diagram.save();
        // Saving writes the new ids into classes.java_diagram, each preceded by a space and ending
        // its line.
        String saved = Files.readString(folder.resolve("classes.java_diagram"));
        assertTrue(saved.contains(" JAVA:JIDC;;q;;###;;A\n") && saved.contains(" JAVA:JIDC;;q;;A;;Inner\n"), saved);

        // D has no shape, so moving it must leave the shape list unchanged.
        move("p", "D", "q");
        assertTrue(Files.exists(folder.resolve("q/D.java")));
        assertEquals(List.of("JAVA:JIDC;;q;;###;;A", "JAVA:JIDC;;p;;###;;B", "JAVA:JIDC;;q;;A;;Inner"), shapes());

        // Once the diagram is closed it stops following: moving A on to r leaves its shape id at
        // q.
        diagram.close();
        move("q", "A", "r");
        assertTrue(Files.exists(folder.resolve("r/A.java")));
        assertEquals("JAVA:JIDC;;q;;###;;A", shapes().get(0));
    }

    @Test
    void undoBringsTheOldClassBack() throws Exception {
        String print = diagram.print();
        String source = Files.readString(folder.resolve("p/A.java"));
        move("p", "A", "q");
        // Undo of the refactoring must report success, remove q/A.java, restore the exact text of
        // p/A.java and turn every id back to p.
        assertTrue(CommandProcessor.getInstance().undo());
        assertFalse(Files.exists(folder.resolve("q/A.java")));
        assertEquals(source, Files.readString(folder.resolve("p/A.java")));
        assertEquals(List.of("JAVA:JIDC;;p;;###;;A", "JAVA:JIDC;;p;;###;;B", "JAVA:JIDC;;p;;A;;Inner"), shapes());
        assertEquals(print.lines().sorted().toList(), diagram.print().lines().sorted().toList());
        diagram.close();
    }
}
