// Stand-in for the IDE's oracle.bm.commonIde.data.project.ModelerProjectSettings, written from what the plug-in calls.
package oracle.bm.commonIde.data.project;

import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

public class ModelerProjectSettings {
    private final Project project;

    private ModelerProjectSettings(Project project) {
        this.project = project;
    }

    public static ModelerProjectSettings getSettings(Project project) {
        return new ModelerProjectSettings(project);
    }

    public URLPath getModelersPath() {
        return new URLPath(project.getURL());
    }
}
