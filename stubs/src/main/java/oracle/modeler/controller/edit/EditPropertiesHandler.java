// Stand-in for the IDE's oracle.modeler.controller.edit.EditPropertiesHandler, written from what the plug-in calls.
package oracle.modeler.controller.edit;

import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public interface EditPropertiesHandler {
    boolean canEditProperties(Context context, GraphicGrouper grouper);

    void editProperties(Context context, GraphicGrouper grouper);
}
