// Stand-in for the IDE's oracle.modeler.controller.edit.EditPropertiesHandler, written from what the plug-in calls.
package oracle.modeler.controller.edit;

import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public interface EditPropertiesHandler {
    boolean canEditProperties(Context context, GraphicGrouper grouper);

    void editProperties(Context context, GraphicGrouper grouper);

    /** The user's Edit Properties on a selection: every handler of the selection that can, edits; false if none could. */
    static boolean run(GraphicGrouper selection) {
        Context context = selection.getContext().getIdeContext();
        boolean ran = false;
        for (EditPropertiesHandler h : selection.getExtensions(EditPropertiesHandler.class)) {
            if (h.canEditProperties(context, selection)) {
                h.editProperties(context, selection);
                ran = true;
            }
        }
        return ran;
    }
}
