// Stand-in for the IDE's oracle.modeler.undo.ModelerUndoableStepManager, written from what the plug-in calls.
package oracle.modeler.undo;

public class ModelerUndoableStepManager {
    public boolean hasTransaction() {
        return false;
    }
}
