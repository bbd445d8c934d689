// Stand-in for the IDE's oracle.jdeveloper.model.JavaProject, written from what the plug-in calls.
package oracle.jdeveloper.model;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import oracle.ide.model.Project;

public class JavaProject {
    private static final Map<Project, JavaProject> PROJECTS = new HashMap<>();
    private final Project project;

    private JavaProject(Project project) {
        this.project = project;
    }

    public static synchronized JavaProject getInstance(Project project) {
        return PROJECTS.computeIfAbsent(project, JavaProject::new);
    }

    /** The package (source folder) of the project's most recently changed Java source; "" when it has none. */
    public String getMostRecentPackage() {
        try {
            Path root = Path.of(PathsConfiguration.getInstance(project).getProjectSourcePath().getEntries()[0].toURI());
            try (Stream<Path> s = Files.walk(root)) {
                return s.filter(p -> p.toString().endsWith(".java")).max(Comparator.comparing(JavaProject::modified))
                    .map(p -> root.relativize(p.getParent()).toString().replace('/', '.').replace('\\', '.')).orElse("");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FileTime modified(Path p) {
        try {
            return Files.getLastModifiedTime(p);
        } catch (IOException e) {
            return FileTime.fromMillis(0);
        }
    }
}
