// Stand-in for the IDE's oracle.jdeveloper.model.PathsConfiguration, written from what the plug-in calls.
package oracle.jdeveloper.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class PathsConfiguration {
    private static final Map<Project, PathsConfiguration> CONFIGS = new HashMap<>();
    private final Project project;

    private PathsConfiguration(Project project) {
        this.project = project;
    }

    public static synchronized PathsConfiguration getInstance(Project project) {
        return CONFIGS.computeIfAbsent(project, PathsConfiguration::new);
    }

    // The project folder is the source root.
    public URLPath getProjectSourcePath() {
        // JDeveloper takes the source path from the project's configured source paths, while this
        // stub always uses the project folder.
        String folder = project.getURL().toString();
        try {
            return new URLPath(new URL(folder.endsWith("/") ? folder : folder + "/"));
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }
}
