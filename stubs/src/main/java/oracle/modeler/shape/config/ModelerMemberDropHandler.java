// Stand-in for the IDE's oracle.modeler.shape.config.ModelerMemberDropHandler, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvPoint;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection.MoveType;
import oracle.modeler.interactor.MemberDropHandler;
import oracle.modeler.interactor.MemberSelection;
import oracle.modeler.shape.graphic.ListShape;

public class ModelerMemberDropHandler implements MemberDropHandler {
    /** Members can be reordered when they are all rows of one compartment of the target shape. */
    public boolean canReorder(MemberSelection sel, IlvGraphic targetObject) {
        IlvGraphicBag list = null;
        for (IlvGraphic member : sel.getMembers()) {
            IlvGraphicBag bag = member.getGraphicBag();
            if (!(bag instanceof ListShape) || bag.getGraphicBag() != targetObject || list != null && list != bag) {
                return false;
            }
            list = bag;
        }
        return list != null;
    }

    public boolean supportsUndo() {
        return false;
    }

    /** The target takes the members when it has a compartment of each member's type. */
    public MoveType isValidDropTarget(MemberSelection sel, IlvGraphic target, MoveType moveType) {
        for (String type : sel.getMemberTypes()) {
            if (!(target instanceof IlvGraphicBag bag) || type == null || !(bag.getObject(type) instanceof ListShape)) {
                return MoveType.INVALID;
            }
        }
        return moveType;
    }

    public void handleDrop(MemberSelection sel, IlvGraphic target, IlvPoint dropLocation, int afterIndex,
                           int onTopOfIndex, MoveType moveType) {
    }
}
