// Stand-in for the IDE's oracle.modeler.controller.edit.GoToSourceHandler, written from what the plug-in calls.
package oracle.modeler.controller.edit;

import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public interface GoToSourceHandler {
    boolean canGoToSource(Context context, GraphicGrouper grouper);

    void goToSource(Context context, GraphicGrouper grouper);
}
