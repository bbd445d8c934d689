package oracle.jdeveloper.javamodeler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvPoint;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.SingleLineText;

/** Test helper: the IDE started from the manifest, a Java class diagram opened on a folder. */
public final class Diagrams {
    private Diagrams() {
    }

    /** Writes each "path=source" pair into folder (the path may hold sub folders). */
    public static void write(Path folder, String... files) throws Exception {
        for (String file : files) {
            Path path = folder.resolve(file.substring(0, file.indexOf('=')));
            Files.createDirectories(path.getParent());
            Files.writeString(path, file.substring(file.indexOf('=') + 1));
        }
    }

    /** Opens the diagram "classes" on folder as a project and drops every .java file of the folder on it. */
    public static ModelerContext openAndDropAll(Path folder) throws Exception {
        Ide.start();
        ModelerContext diagram = ModelerContext.openDiagram(Ide.openProject(folder.toFile()), "classes");
        List<Element> nodes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).sorted().toList()) {
                nodes.add(NodeFactory.findOrCreate(file.toUri().toURL()));
            }
        }
        diagram.getDiagramContext().drop(new IlvPoint(20, 20), nodes.toArray(new Element[0]));
        return diagram;
    }

    /** The shape (at any depth) whose name label reads name. */
    public static IlvGraphicBag shape(IlvGraphicBag bag, String name) {
        for (IlvGraphicEnumeration e = bag.getObjects(); e.hasMoreElements();) {
            if (e.nextElement() instanceof IlvGraphicBag b && ModelerConfig.getConfig(b) != null) {
                IlvGraphicBag found = b.getObject("name") instanceof SingleLineText t && name.equals(t.getLabel()) ? b : shape(b, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the shape's compartment whose text holds member. */
    public static IlvGraphic row(IlvGraphicBag shape, String compartment, String member) {
        return ((ListShape) shape.getObject(compartment)).getMembers().stream()
            .filter(r -> ((SingleLineText) r).getLabel().contains(member)).findFirst().orElseThrow();
    }
}
