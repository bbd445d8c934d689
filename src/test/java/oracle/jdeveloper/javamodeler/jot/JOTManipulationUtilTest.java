/*
 * Pins down how JOTManipulationUtil reads field targets, associated classes, method signatures and
 * class names from parsed sources. Holder is written with generic, array, raw-collection, map,
 * wildcard, nested-type and unresolvable fields. The project is then opened, and each helper is
 * called on Holder's parsed members obtained through the project's JavaManager.
 */
package oracle.jdeveloper.javamodeler.jot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;
import java.util.function.Function;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.Diagrams;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JOTManipulationUtilTest {
    @TempDir
    Path folder;

    @Test
    void targetsSignaturesAndClassNamesFollowTheTypeRules() throws Exception {
        Diagrams.write(folder, "p/Foo.java=package p;\npublic class Foo {\n}\n", "p/Bar.java=package p;\npublic interface Bar {\n}\n",
            "p/Holder.java=" + """
                package p;

                import java.util.*;

                public class Holder<K extends Comparable<K>, V> {
                    private java.util.List<Foo> foos;
                    /**
                     * Kept in a raw collection.
                     * @associates <{p.Bar}>
                     */
                    private Collection bars;
                    private Foo[][] grid;
                    private ArrayList<Bar> barList;
                    private Map<String, Foo> byName;
                    private List<?> any;
                    private Kind kind;
                    private Missing missing;

                    public Holder(Foo first) {
                    }

                    public <T> List<T> pick(int n, T[] items, Map<String, List<Foo>> m) {
                        return null;
                    }

                    class Inner {
                    }

                    enum Kind { ONE, TWO }
                }
                """);
        Project project = Ide.openProject(folder.toFile());
        JavaManager manager = JavaManager.getJavaManager(project);
        SourceClass holder = manager.getSourceClass("p.Holder");
        // A field's target is its element or declared type. Generic and array element types
        // resolve to their class, and a raw collection falls back to its @associates tag. A Map or
        // a wildcard List keeps the container type.
        Function<String, String> target = f -> JOTManipulationUtil.getFQNameOfTarget(holder.getSourceFieldVariable(f), project);
        assertEquals("p.Foo", target.apply("foos"));
        assertEquals("p.Bar", target.apply("bars"));
        assertEquals("p.Foo", target.apply("grid"));
        assertEquals("p.Bar", target.apply("barList"));
        assertEquals("java.util.Map", target.apply("byName"));
        assertEquals("java.util.List", target.apply("any"));
        // Kind resolves to the nested name p.Holder.Kind, and the unresolvable Missing is still
        // named within Holder's package.
        assertEquals("p.Holder.Kind", target.apply("kind"));
        assertEquals("p.Missing", target.apply("missing"));

        // For the raw collection and the array, the associated class is the very SourceClass the
        // manager holds. A parameterized List yields a type whose qualified name keeps its
        // argument.
        Function<String, JavaClass> associated = f -> JOTManipulationUtil.getAssociatedJavaClass(holder.getSourceFieldVariable(f), project);
        assertSame(manager.getSourceClass("p.Bar"), associated.apply("bars"));
        assertSame(manager.getSourceClass("p.Foo"), associated.apply("grid"));
        assertEquals("java.util.List<p.Foo>", associated.apply("foos").getQualifiedName());

        // A signature joins the name and parameter types with '@'. The constructor gives
        // 'Holder@Foo', and in pick the nested argument List<Foo> appears without its own
        // argument.
        assertEquals("Holder@Foo", JOTManipulationUtil.getSignatureOfMethod(holder.getDeclaredConstructors().iterator().next()));
        assertEquals("pick@int@T[]@Map<String, List>", JOTManipulationUtil.getSignatureOfMethod(holder.getDeclaredMethods().iterator().next()));
        // The unqualified name keeps the declared type parameters with their bounds, while a
        // nested class gives only its simple name.
        assertEquals("Holder<K extends Comparable<K>, V>", JOTManipulationUtil.buildUnqualifiedClassName(holder));
        assertEquals("Inner", JOTManipulationUtil.buildUnqualifiedClassName(holder.getClass("Inner")));
        // The enum constants are read from Kind's declared fields and come out in declaration
        // order.
        assertEquals("[ONE, TWO]", holder.getClass("Kind").getDeclaredFields().stream().filter(f -> f.isEnumConstant()).map(f -> f.getName()).toList().toString());
    }
}
