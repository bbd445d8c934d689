// Stand-in for the IDE's oracle.modeler.controller.edit.GoToSourceHandler, written from what the plug-in calls.
package oracle.modeler.controller.edit;

import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public interface GoToSourceHandler {
    boolean canGoToSource(Context context, GraphicGrouper grouper);

    void goToSource(Context context, GraphicGrouper grouper);

    /** The user's Go to Source on a selection: every handler of the selection that can, goes; false if none could. */
    static boolean run(GraphicGrouper selection) {
        Context context = selection.getContext().getIdeContext();
        boolean ran = false;
        for (GoToSourceHandler h : selection.getExtensions(GoToSourceHandler.class)) {
            if (h.canGoToSource(context, selection)) {
                h.goToSource(context, selection);
                ran = true;
            }
        }
        return ran;
    }
}
