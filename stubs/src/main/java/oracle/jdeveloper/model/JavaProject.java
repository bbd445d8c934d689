// Stand-in for the IDE's oracle.jdeveloper.model.JavaProject, written from what the plug-in calls.
package oracle.jdeveloper.model;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;

public class JavaProject {
    private static final Map<Project, JavaProject> PROJECTS = new HashMap<>();
    private String mostRecentPackage = "";

    public static synchronized JavaProject getInstance(Project project) {
        return PROJECTS.computeIfAbsent(project, p -> new JavaProject());
    }

    public String getMostRecentPackage() {
        return mostRecentPackage;
    }
}
