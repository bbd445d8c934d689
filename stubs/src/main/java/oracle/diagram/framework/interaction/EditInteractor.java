// Stand-in for the IDE's oracle.diagram.framework.interaction.EditInteractor, written from what the plug-in calls.
package oracle.diagram.framework.interaction;

import oracle.diagram.core.context.DiagramContext;

public class EditInteractor {
    private DiagramContext diagramContext;

    public DiagramContext getDiagramContext() {
        return diagramContext;
    }

    public void setDiagramContext(DiagramContext diagramContext) {
        this.diagramContext = diagramContext;
    }
}
