/*
 * Checks that shapes dropped on a Java class diagram show the labels and compartments their type's
 * defaults call for, and that changing one shape's preference store changes only what that shape
 * shows. Diagrams writes sources into a temp folder and opens a diagram with them dropped. shapes
 * reads the top-level graphics of the diagram's manager. parts reduces each one to its config type
 * and visible named children, so assertions compare plain strings. store reaches a shape's
 * PreferenceStore through its config's PreferencesProvider. A second test checks the option page
 * names PanelContentHandler lists for the diagram.
 */
package oracle.jdeveloper.javamodeler.preference;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;

import java.awt.Color;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.diagram.framework.preference.PreferenceStore;
import oracle.diagram.framework.preference.Preferences;
import oracle.jdeveloper.javamodeler.Diagrams;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.preference.BasePreferences;
import oracle.modeler.preference.PreferenceDefaultsProvider;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.preference.ui.PanelContentHandler;
import oracle.modeler.uml.preference.UMLPreferences;

class PreferencesTest {
    /**
     * JUnit creates a fresh directory for each test method and deletes it afterwards, so the
     * second test opens an empty folder.
     */
    @TempDir
    Path folder;

    @Test
    void newShapesShowWhatTheirGroupDefaultsSayAndFollowTheirOwnPreferences() throws Exception {
        // A class with a field and a method, an enum with two constants and an interface with one
        // method, so each shape type has something in its compartments.
        Diagrams.write(folder, "p/A.java=package p;\npublic class A {\n    int count;\n    void run() {\n    }\n}\n",
            "p/E.java=package p;\npublic enum E {\n    RED, GREEN\n}\n",
            "p/I.java=package p;\npublic interface I {\n    void run();\n}\n");
        ModelerContext diagram = Diagrams.openAndDropAll(folder);
        // The assertions below pick shapes by position, so they rely on the manager listing them
        // as class, enum, interface.
        List<IlvGraphic> shapes = shapes(diagram);
        // Only the class shape shows no stereotype label. Its InnerCompartment is visible even
        // though A has no inner types.
        assertEquals(List.of("JIDC [name, FieldCompartment, MethodCompartment, InnerCompartment]",
                             "JIDE [stereotype, name, EnumValueCompartment]",
                             "JIDI [stereotype, name, MethodCompartment]"),
                     shapes.stream().map(PreferencesTest::parts).toList());
        PreferenceStore classStore = store(shapes.get(0));
        // A class shape's fill comes from its group defaults until its own store overrides it.
        assertEquals(new Color(198, 214, 255), classStore.getPreferenceValue(Preferences.FILL_COLOR));

        // Hiding attributes removes FieldCompartment, and showing the package adds a "package"
        // label right after the name. Only the class shape changes; the enum is changed separately
        // below and the interface is not touched.
        classStore.setPreferenceValue(UMLPreferences.SHOW_ATTRIBUTES, false);
        classStore.setPreferenceValue(UMLPreferences.SHOW_PACKAGE, true);
        store(shapes.get(1)).setPreferenceValue(JavaClassModelerPreferences.SHOW_ENUMVALUES, false);
        assertEquals("JIDC [name, package, MethodCompartment, InnerCompartment]", parts(shapes.get(0)));
        assertEquals("JIDE [stereotype, name]", parts(shapes.get(1)));
        assertEquals("Show Enum Values", JavaClassModelerPreferences.SHOW_ENUMVALUES.getDisplayName());
        // The grid size is read from the diagram-wide defaults, not from any shape's store.
        assertEquals(10, diagram.getExtension(PreferenceDefaultsProvider.class).getDefaults()
            .getPreferenceValue(BasePreferences.DIAGRAM_GRID_SIZE));
    }

    @Test
    void eachConfigListsItsOptionPage() throws Exception {
        assertEquals(List.of("JavaClassOptions", "JavaInterfaceOptions", "JavaEnumOptions", "ExtendsOptions",
                             "ImplementsOptions", "ReferenceOptions"),
                     List.copyOf(PanelContentHandler.getPages(Diagrams.openAndDropAll(folder)).keySet()));
    }

    /**
     * The config is looked up from the shape itself, so each shape type gets the store its own
     * config provides.
     */
    private static PreferenceStore store(IlvGraphic shape) {
        return ((PreferencesProvider) ModelerConfig.getConfig(shape).getExtension(PreferencesProvider.class))
            .getPreferenceStore(shape);
    }

    private static List<IlvGraphic> shapes(ModelerContext diagram) {
        List<IlvGraphic> shapes = new ArrayList<>();
        // Only direct children of the manager are collected; labels and compartments inside a
        // shape are left to parts.
        for (var e = diagram.getExtension(IlvManager.class).getObjects(); e.hasMoreElements();) {
            shapes.add(e.nextElement());
        }
        return shapes;
    }

    /** The shape's type and its visible labels and compartments. */
    private static String parts(IlvGraphic shape) {
        List<String> parts = new ArrayList<>();
        for (var e = ((IlvGraphicBag) shape).getObjects(); e.hasMoreElements();) {
            IlvGraphic part = e.nextElement();
            // Hidden parts, unnamed parts, a part named exactly "header" and any name starting
            // with "Create" are dropped, so only labels and compartments remain. Because matches
            // tests the whole name, a part named "headerX" would be kept.
            if (part.isVisible() && part.getName() != null && !part.getName().matches("header|Create.*")) {
                parts.add(part.getName());
            }
        }
        // List.toString supplies the brackets and ", " separators, giving strings such as "JIDE
        // [stereotype, name]".
        return ModelerConfig.getConfig(shape).getType() + " " + parts;
    }
}
