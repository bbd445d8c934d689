// Stand-in for the IDE's oracle.modeler.shape.config.ModelerMemberDropHandler, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection.MoveType;
import oracle.modeler.interactor.MemberDropHandler;
import oracle.modeler.interactor.MemberSelection;

public class ModelerMemberDropHandler implements MemberDropHandler {
    public boolean canReorder(MemberSelection sel, IlvGraphic targetObject) {
        return false;
    }

    public boolean supportsUndo() {
        return false;
    }

    public MoveType isValidDropTarget(MemberSelection sel, IlvGraphic target, MoveType moveType) {
        return MoveType.INVALID;
    }

    public void handleDrop(MemberSelection sel, IlvGraphic target, IlvPoint dropLocation, int afterIndex,
                           int onTopOfIndex, MoveType moveType) {
    }
}
