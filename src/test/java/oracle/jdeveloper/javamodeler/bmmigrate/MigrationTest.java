/*
 * Tests MigrateToDIF.migrate on diagram files in the older text form. A readable file yields a
 * .java_diagram file beside the input. A file holding an element reference the migrator does not
 * accept yields null, an IllegalArgumentException report on standard error and no output file.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.ide.Ide;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.modeler.bmmigrate.dif.MigrateToDIF;

class MigrationTest {
    @TempDir
    Path folder;

    @Test
    void oldDiagramMigratesToNewIdsCompartmentsAndPreferences() throws Exception {
        Ide.start();
        Path old = Files.writeString(folder.resolve("d.oxd_java"), """
            JavaClass JID;;a/A
              attributesOfClass shown
              operationsOfClass hidden
            JavaInterface JID;;a/I
            JavaEnum JID;;a/E
              enumValuesOfClass shown
              otherInfoOfClass shown
            JavaNote some note
            JavaExtends A x B
            JavaImplements A x I
            JavaAssociation A::b
            """);
        // The returned file must be the input's name with its extension swapped, in the same
        // folder.
        File migrated = MigrateToDIF.migrate(old.toFile());
        assertEquals(folder.resolve("d.java_diagram").toFile(), migrated);
        // Nodes are laid out 200 units apart in x from (20, 20) in input order, and only shown
        // compartments are written, so A's hidden operations vanish. E's shown enum values add the
        // SHOW_ENUMVALUES preference set to true, and its otherInfoOfClass becomes
        // InnerCompartment. The note line produces no entry, and each link keeps its end names.
        assertEquals("""
            node 20 20 JAVA:JIDC;;a.A
              compartment FieldCompartment
            node 220 20 JAVA:JIDI;;a.I
            node 420 20 JAVA:JIDE;;a.E
              compartment EnumValueCompartment
              pref %s true
              compartment InnerCompartment
            link JAVA:JIDEXT;;A;;###;;B
            link JAVA:JIDIMP;;A;;###;;I
            link JAVA:JIDA;;A;;###;;b
            """.formatted(JavaClassModelerPreferences.SHOW_ENUMVALUES.getName()), Files.readString(migrated.toPath()));
    }

    @Test
    void refusedClassifierReferenceIsReportedAndWritesNoFile() throws Exception {
        Ide.start();
        Path old = Files.writeString(folder.resolve("bad.oxd_java"), "JavaClass JID;;a/A\nJavaClass X;;a/B\n");
        // System.err is swapped for a buffer so the report can be read; the finally block restores
        // it so a failing assertion does not leave later tests writing into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            assertNull(MigrateToDIF.migrate(old.toFile()));
        } finally {
            System.setErr(err);
        }
        // The buffered text is the failure message, so a mismatch shows what was actually printed.
        assertTrue(printed.toString().contains("IllegalArgumentException: unrecognized element reference: X;;a/B"), printed.toString());
        // The first line is a valid class, so this also checks that nothing is written once a
        // later line fails.
        assertFalse(Files.exists(folder.resolve("bad.java_diagram")));
    }
}
