/*
 * Checks that class diagrams follow the Java sources they show. Per-shape preferences filter and
 * sort the rows, and links appear once both of their ends are on the diagram. A saved diagram
 * reopens from its stored ids, and an old diagram format migrates. Source edits and file deletions
 * also reach an open diagram. Each test writes its sources into a temporary folder and compares
 * the diagram's printed text, whole or cut down by rows and links, with what it expects.
 */
package oracle.jdeveloper.javamodeler.mediator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.diagram.framework.preference.PreferenceStore;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.jdeveloper.javamodeler.jot.JavaModelTransactionManager;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.modeler.bmmigrate.dif.MigrateToDIF;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.uml.preference.UMLPreferences;

class DiagramFollowsSourcesTest {
    static final String[] SOURCES = {
        "p/A.java=package p;\npublic class A extends B implements I {\n    private C c;\n}\n",
        "p/B.java=package p;\npublic class B {\n}\n",
        "p/C.java=package p;\npublic class C {\n}\n",
        "p/I.java=package p;\npublic interface I {\n}\n"};

    @TempDir
    Path folder;

    @Test
    void preferencesOfOneClassFilterSortAndHideStatics() throws Exception {
        // M mixes visibilities, statics, a constructor, a getter and plain members, so each
        // preference below hides or reorders something visible.
        Diagrams.write(folder, "p/M.java=package p;\npublic class M {\n    private int zeta;\n    public static int alpha;\n"
            + "    protected int mid;\n    int pack;\n    public M() {\n    }\n    public int getZeta() {\n        return zeta;\n    }\n"
            + "    public static void main(String[] args) {\n    }\n    void act() {\n    }\n}\n");
        ModelerContext diagram = Diagrams.openAndDropAll(folder);
        PreferenceStore prefs = store(shapes(diagram).get(0));
        // The filter lists the kept visibilities separated by a space, so the protected mid and
        // the package-private pack drop out. With sorting off, the attributes keep source order,
        // zeta before alpha, and the static alpha prints as underlined.
        prefs.setPreferenceValue(UMLPreferences.ATTRIBUTE_VISIBILITY_FILTER, "PUBLIC PRIVATE");
        prefs.setPreferenceValue(UMLPreferences.SORT_ATTRIBUTES_ALPHA, false);
        // Hiding static operations removes main. The exclude filter 'get' does not remove getZeta,
        // while 'get.*', set later, does.
        prefs.setPreferenceValue(UMLPreferences.SHOW_OPERATION_STATIC, false);
        prefs.setPreferenceValue(UMLPreferences.OPERATION_EXCLUDE_FILTER, "get");
        assertEquals("""
            Diagram classes.java_diagram
            Shape JIDC
              name: M
              FieldCompartment
                - int zeta
                + int alpha [underlined]
              MethodCompartment
                + M()
                  void act()
                + int getZeta()
              InnerCompartment
            """, diagram.print());
        // Hiding static attributes as well drops alpha, leaving one field row and two method rows.
        prefs.setPreferenceValue(UMLPreferences.OPERATION_EXCLUDE_FILTER, "get.*");
        prefs.setPreferenceValue(UMLPreferences.SHOW_ATTRIBUTE_STATIC, false);
        assertEquals("- int zeta\n+ M()\n  void act()\n", rows(diagram.print()));
    }

    @Test
    void edgesAppearWhenTheirFarEndsAreDroppedLater() throws Exception {
        Diagrams.write(folder, SOURCES);
        ModelerContext diagram = ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "classes");
        drop(diagram, "p/A.java");
        assertEquals(List.of(), links(diagram.print()));
        drop(diagram, "p/B.java", "p/I.java", "p/C.java");
        assertEquals(List.of("Link JIDEXT A -> B", "Link JIDIMP A -> I", "Link JIDA A -> C"), links(diagram.print()));
    }

    @Test
    void savedDiagramReopensFromItsIdsWithoutTheClassDeletedMeanwhile() throws Exception {
        Diagrams.write(folder, SOURCES);
        ModelerContext diagram = Diagrams.openAndDropAll(folder);
        // The saved file shows this pref line under A, so get(0) is A's shape here. Turning
        // SHOW_OPERATIONS off removes A's MethodCompartment line. Nodes are saved 200 apart at y
        // 20, each keyed by a JAVA: id, and the JIDA link is keyed by the field name c.
        store(shapes(diagram).get(0)).setPreferenceValue(UMLPreferences.SHOW_OPERATIONS, false);
        diagram.save();
        assertEquals("""
            node 20 20 JAVA:JIDC;;p;;###;;A
              compartment FieldCompartment
              compartment InnerCompartment
              pref %s false
            node 220 20 JAVA:JIDC;;p;;###;;B
              compartment FieldCompartment
              compartment MethodCompartment
              compartment InnerCompartment
            node 420 20 JAVA:JIDC;;p;;###;;C
              compartment FieldCompartment
              compartment MethodCompartment
              compartment InnerCompartment
            node 620 20 JAVA:JIDI;;p;;###;;I
              compartment MethodCompartment
            link JAVA:JIDEXT;;p;;A;;p.B
            link JAVA:JIDIMP;;p;;A;;p.I
            link JAVA:JIDA;;p;;A;;c
            """.formatted(UMLPreferences.SHOW_OPERATIONS.getName()), Files.readString(folder.resolve("classes.java_diagram")));
        String saved = diagram.print();
        // Reopening through a fresh project prints the same diagram, so all that is shown is
        // rebuilt from the stored ids.
        assertEquals(saved, ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "classes").print());

        // With C.java deleted before reopening, C's shape and the JIDA link with its destination
        // name c disappear, and the rest prints unchanged.
        Files.delete(folder.resolve("p/C.java"));
        assertEquals(saved.replace("Shape JIDC\n  name: C\n  FieldCompartment\n  MethodCompartment\n  InnerCompartment\n", "")
                          .replace("Link JIDA A -> C\n  destinationname: c\n", ""),
                     ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "classes").print());
    }

    @Test
    void migratedDiagramOpensWithItsShownCompartmentsAndPreferences() throws Exception {
        Diagrams.write(folder, "p/A.java=package p;\npublic class A extends B {\n    int count;\n    void run() {\n    }\n}\n",
                       "p/B.java=package p;\npublic class B {\n}\n", "p/E.java=package p;\npublic enum E {\n    RED\n}\n");
        Ide.start();
        // The old file lists classes by JID id with shown or hidden compartments, plus an extends
        // entry. After migration, A shows only its fields, B its empty field compartment, and E
        // only its stereotype and name, since its enum values were hidden. The extends link is
        // kept as well.
        Files.writeString(folder.resolve("old.oxd_java"), "JavaClass JID;;p/A\n  attributesOfClass shown\n"
            + "  operationsOfClass hidden\nJavaClass JID;;p/B\n  attributesOfClass shown\nJavaEnum JID;;p/E\n"
            + "  enumValuesOfClass hidden\nJavaExtends p.A x p.B\n");
        MigrateToDIF.migrate(folder.resolve("old.oxd_java").toFile());
        assertEquals("""
            Diagram old.java_diagram
            Shape JIDC
              name: A
              FieldCompartment
                  int count
            Shape JIDC
              name: B
              FieldCompartment
            Shape JIDE
              stereotype: java enum
              name: E
            Link JIDEXT A -> B
            """, ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "old").print());
    }

    @Test
    void outsideChangesShowUnlessMadeInAModelerTransactionAndDeletedFilesLeave() throws Exception {
        Diagrams.write(folder, SOURCES);
        // An edit committed directly on the source file shows on the diagram. One made while
        // JavaModelTransactionManager holds a transaction on that file does not, so only added()
        // appears after A's field row.
        ModelerContext diagram = Diagrams.openAndDropAll(folder);
        Project project = diagram.getIdeContext().getProject();
        SourceClass a = JavaManager.getJavaManager(project).getSourceClass("p.A");
        SourceFile file = a.getOwningSourceFile();
        file.beginTransaction();
        file.getFactory().createMemberFromText("public void added() {\n}").addSelf(a);
        file.getTransaction().commit();
        JavaModelTransactionManager.getJavaModelTransactionManager().beginTransaction(file);
        file.beginTransaction();
        file.getFactory().createMemberFromText("public void inside() {\n}").addSelf(a);
        file.getTransaction().commit();
        JavaModelTransactionManager.getJavaModelTransactionManager().commitTransaction(file);
        assertEquals("- C c\n+ void added()\n", rows(diagram.print()));

        // Deleting C.java through URLFileSystem removes C's shape and its JIDA link. The empty
        // invokeAndWait returns only after the events already queued on the Swing event thread
        // have run.
        URLFileSystem.delete(folder.resolve("p/C.java").toUri().toURL());
        EventQueue.invokeAndWait(() -> { });
        assertEquals(List.of("Link JIDEXT A -> B", "Link JIDIMP A -> I"), links(diagram.print()));
        assertEquals(false, diagram.print().contains("name: C"));
    }

    /**
     * Drops all the given files in one call at (20, 20).
     */
    private void drop(ModelerContext diagram, String... files) throws Exception {
        List<Element> nodes = new ArrayList<>();
        for (String f : files) {
            nodes.add(NodeFactory.findOrCreate(folder.resolve(f).toUri().toURL()));
        }
        diagram.getDiagramContext().drop(new IlvPoint(20, 20), nodes.toArray(new Element[0]));
    }

    private static PreferenceStore store(IlvGraphic shape) {
        return ((PreferencesProvider) ModelerConfig.getConfig(shape).getExtension(PreferencesProvider.class)).getPreferenceStore(shape);
    }

    /**
     * Collects the graphics that the diagram's IlvManager enumerates, in that order.
     */
    private static List<IlvGraphic> shapes(ModelerContext diagram) {
        List<IlvGraphic> shapes = new ArrayList<>();
        for (var e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            shapes.add(e.nextElement());
        }
        return shapes;
    }

    /** The compartment rows of the first shape's printed text. */
    private static String rows(String print) {
        // Rows are the lines indented by four spaces, such as '    - int zeta', returned without
        // that indent. The scan stops at the next Shape line once any row has been collected.
        StringBuilder rows = new StringBuilder();
        for (String line : print.split("\n")) {
            if (line.startsWith("    ")) {
                rows.append(line.substring(4)).append('\n');
            } else if (line.startsWith("Shape") && rows.length() > 0) {
                break;
            }
        }
        return rows.toString();
    }

    /**
     * Keeps the printed Link lines in order, without the indented detail lines beneath them.
     */
    private static List<String> links(String print) {
        return print.lines().filter(l -> l.startsWith("Link")).toList();
    }
}
