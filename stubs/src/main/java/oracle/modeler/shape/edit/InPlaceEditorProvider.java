// Stand-in for the IDE's oracle.modeler.shape.edit.InPlaceEditorProvider, written from what the plug-in calls.
package oracle.modeler.shape.edit;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.InPlaceEditor;

public interface InPlaceEditorProvider {
    InPlaceEditor getInPlaceEditorForGraphic(EditInteractor editInteractor, InPlaceEditContext initialContext);
}
