/*
 * Checks the saved-id format of Java element references. An id made of a type code, package,
 * parent and name joined by JavaModelerReference.DELIMITER must read back through the matching
 * creator into an equal reference with the same id. A creator must return null for another kind's
 * id and throw IllegalArgumentException for an id with the wrong number of parts.
 */
package oracle.jdeveloper.javamodeler.ref;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

import org.junit.jupiter.api.Test;

class ElementReferenceIdTest {

    private static String id(String type, String pkg, String parent, String name) {
        return String.join(JavaModelerReference.DELIMITER, type, pkg, parent, name);
    }

    private static void assertReadsBack(ElementReference ref, ElementReferenceCreator creator) {
        // Comparing both the references and their ids catches a creator that builds an equal
        // reference but writes its id in another form.
        ElementReference read = creator.createFromId(ref.getId());
        assertEquals(ref, read);
        assertEquals(ref.getId(), read.getId());
    }

    @Test
    void savedIdsReadBackThroughTheirCreators() {
        // For the top-level class A the parent slot holds "###" rather than a class name.
        assertReadsBack(new JavaClassElementReference(id("JIDC", "p", "###", "A")),
                        new JavaClassElementReferenceCreator());
        assertReadsBack(new JavaFieldElementReference(id("JIDF", "p", "A", "count")),
                        new JavaFieldElementReferenceCreator());
        // The name slot carries the parameter types after the method name, separated by "@".
        assertReadsBack(new JavaMethodElementReference(id("JIDM", "p", "A", "put@java.util.Map@int")),
                        new JavaMethodElementReferenceCreator());
        assertReadsBack(new JavaEdgeReference(id("JIDEXT", "p", "A", "p.B")), new JavaEdgeReferenceCreator());
    }

    @Test
    void eachCreatorTakesOnlyItsOwnKindOfId() {
        // An extends-edge id carrying the "JAVA:" prefix; the class, field and method creators
        // must answer null here rather than throw.
        String extendsId = "JAVA:" + id("JIDEXT", "p", "A", "p.B");
        assertNull(new JavaClassElementReferenceCreator().createFromId(extendsId));
        assertNull(new JavaFieldElementReferenceCreator().createFromId(extendsId));
        assertNull(new JavaMethodElementReferenceCreator().createFromId(extendsId));
    }

    @Test
    void malformedIdIsRefused() {
        // Three parts where a class id needs four.
        assertThrows(IllegalArgumentException.class,
                     () -> new JavaClassElementReferenceCreator().createFromId("JAVA:JIDC;;p;;A"));
        // Five parts where an edge id needs four.
        assertThrows(IllegalArgumentException.class,
                     () -> new JavaEdgeReferenceCreator().createFromId("JAVA:JIDEXT;;p;;A;;p.B;;x"));
    }
}
