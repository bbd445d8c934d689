/*
 * End-to-end tests of the diagram: sources are written into a temporary folder, dropped on a fresh
 * diagram through Diagrams.openAndDropAll, and the diagram's whole text print is compared.
 */
package oracle.jdeveloper.javamodeler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    /**
     * JUnit gives each test a new empty folder and deletes it afterwards.
     */
    @TempDir
    Path folder;

    @Test
    void droppedSourcesShowTheirClassesRowsAndEdges() throws Exception {
        Diagrams.write(folder,
            "p/A.java=package p;\npublic class A extends B implements I {\n    private B b;\n    public void run(int times, String label) {\n    }\n}\n",
            "p/B.java=package p;\npublic class B {\n    public static int count;\n}\n",
            "p/I.java=package p;\npublic interface I {\n    void run(int times, String label);\n}\n");
        assertEquals("""
            Diagram classes.java_diagram
            Shape JIDC
              name: A
              FieldCompartment
                - B b
              MethodCompartment
                + void run(int times, String label)
              InnerCompartment
            Shape JIDC
              name: B
              FieldCompartment
                + int count [underlined]
              MethodCompartment
              InnerCompartment
            Shape JIDI
              stereotype: java interface
              name: I [italic]
              MethodCompartment
                + void run(int times, String label) [italic]
            Link JIDEXT A -> B
            Link JIDIMP A -> I
            Link JIDA A -> B
              destinationname: b
            """, Diagrams.openAndDropAll(folder).print());
    }

    @Test
    void emptyFolderGivesAnEmptyDiagram() throws Exception {
        // With no sources, drop gets an empty array and only the header line remains.
        assertEquals("Diagram classes.java_diagram\n", Diagrams.openAndDropAll(folder).print());
    }
}
