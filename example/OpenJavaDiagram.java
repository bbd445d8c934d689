/*
 * Builds a class diagram for a folder from the command line. It starts the IDE, opens the folder
 * as a project and opens its diagram "classes". It then drops every Java source under the folder
 * onto that diagram and writes the printed diagram to standard output.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import ilog.views.IlvPoint;
import oracle.ide.Ide;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.modeler.config.ModelerContext;

/** Opens a Java class diagram on a folder, drops every .java file of the folder on it and prints the diagram. */
public class OpenJavaDiagram {
    public static void main(String[] args) throws Exception {
        // With no argument the current directory is used; only args[0] is ever read.
        File folder = new File(args.length > 0 ? args[0] : ".");
        Ide.start();
        Project project = Ide.openProject(folder);
        ModelerContext diagram = ModelerContext.openDiagram(project, "classes");
        List<Element> nodes = new ArrayList<>();
        // Files.walk also descends into sub folders, and try-with-resources closes the stream;
        // sorting the paths fixes the order in which the nodes are handed to drop.
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            for (Path file : files.filter(f -> f.toString().endsWith(".java")).sorted().toList()) {
                nodes.add(NodeFactory.findOrCreate(file.toUri().toURL()));
            }
        }
        // All nodes go in a single drop at point (20, 20), so an empty folder drops an empty
        // array.
        diagram.getDiagramContext().drop(new IlvPoint(20, 20), nodes.toArray(new Element[0]));
        System.out.print(diagram.print());
    }
}
