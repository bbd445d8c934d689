// Stand-in for the IDE's oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection, written from what the plug-in calls.
package oracle.diagram.core.interaction;

public class CoreSelectInteractorMoveSelection {
    public enum MoveType {
        SIMPLE_MOVE, MOVE, COPY, LINK, INVALID
    }
}
