// Stand-in for the IDE's oracle.ide.Ide, written from what the plug-in calls.
package oracle.ide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;

public class Ide {
    private static final Map<String, Integer> cmdIds = new HashMap<>();
    private static final List<String> cmdNames = new ArrayList<>();
    private static final List<IdeListener> listeners = new ArrayList<>();
    private static final IdeMainWindow mainWindow = new IdeMainWindow();
    private static Project activeProject;

    public static synchronized int findOrCreateCmdID(String name) {
        return cmdIds.computeIfAbsent(name, n -> { cmdNames.add(n); return cmdNames.size(); });
    }

    public static synchronized String findCmdName(int id) {
        return id > 0 && id <= cmdNames.size() ? cmdNames.get(id - 1) : null;
    }

    public static void addIdeListener(IdeListener listener) {
        listeners.add(listener);
    }

    public static IdeMainWindow getMainWindow() {
        return mainWindow;
    }

    public static Project getActiveProject() {
        return activeProject;
    }

    public static void setActiveProject(Project project) {
        activeProject = project;
    }
}
