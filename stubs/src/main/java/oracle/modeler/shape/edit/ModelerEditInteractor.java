// Stand-in for the IDE's oracle.modeler.shape.edit.ModelerEditInteractor, written from what the plug-in calls.
package oracle.modeler.shape.edit;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;

public class ModelerEditInteractor extends EditInteractor {
    private final InPlaceEditContext editContext;

    public ModelerEditInteractor(InPlaceEditContext editContext) {
        this.editContext = editContext;
    }
}
