// Stand-in for the IDE's oracle.ide.model.Project, written from what the plug-in calls.
package oracle.ide.model;

import java.net.URL;

public class Project extends Node {
    public Project(URL folder) {
        super(folder);
    }
}
