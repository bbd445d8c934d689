// Stand-in for the IDE's oracle.modeler.controller.ShowRelatedHandler, written from what the plug-in calls.
package oracle.modeler.controller;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import java.util.Set;
import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public interface ShowRelatedHandler {
    boolean canShowRelated(Context context, GraphicGrouper grouper);

    Set<IlvGraphic> showRelated(Context context, GraphicGrouper grouper, IlvPoint location);
}
