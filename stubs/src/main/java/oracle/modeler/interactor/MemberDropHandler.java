// Stand-in for the IDE's oracle.modeler.interactor.MemberDropHandler, written from what the plug-in calls.
package oracle.modeler.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection.MoveType;

public interface MemberDropHandler {
    boolean canReorder(MemberSelection sel, IlvGraphic targetObject);

    boolean supportsUndo();

    MoveType isValidDropTarget(MemberSelection sel, IlvGraphic target, MoveType moveType);

    void handleDrop(MemberSelection sel, IlvGraphic target, IlvPoint dropLocation, int afterIndex,
                    int onTopOfIndex, MoveType moveType);
}
