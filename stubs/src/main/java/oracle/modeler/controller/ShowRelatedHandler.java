// Stand-in for the IDE's oracle.modeler.controller.ShowRelatedHandler, written from what the plug-in calls.
package oracle.modeler.controller;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import java.util.LinkedHashSet;
import java.util.Set;
import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public interface ShowRelatedHandler {
    boolean canShowRelated(Context context, GraphicGrouper grouper);

    Set<IlvGraphic> showRelated(Context context, GraphicGrouper grouper, IlvPoint location);

    /** The user's Show Related on a selection, placing new shapes near location: the related graphics the handlers answer. */
    static Set<IlvGraphic> run(GraphicGrouper selection, IlvPoint location) {
        Context context = selection.getContext().getIdeContext();
        Set<IlvGraphic> related = new LinkedHashSet<>();
        for (ShowRelatedHandler h : selection.getExtensions(ShowRelatedHandler.class)) {
            if (h.canShowRelated(context, selection)) {
                related.addAll(h.showRelated(context, selection, location));
            }
        }
        return related;
    }
}
