// Stand-in for the IDE's oracle.ide.Context, written from what the plug-in calls.
package oracle.ide;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

public class Context {
    private final Project project;
    private final Node node;
    private Element[] selection = new Element[0];

    public Context(Project project, Node node) {
        this.project = project;
        this.node = node;
    }

    public static Context newIdeContext(Node node) {
        return new Context(Ide.getActiveProject(), node);
    }

    public Project getProject() {
        return project;
    }

    public Node getNode() {
        return node;
    }

    public Element[] getSelection() {
        return selection.clone();
    }

    public void setSelection(Element[] selection) {
        this.selection = selection.clone();
    }
}
