// Stand-in for the IDE's oracle.diagram.framework.dragdrop.handler.SubDropHandler, written from what the plug-in calls.
package oracle.diagram.framework.dragdrop.handler;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.ide.Context;
import oracle.ide.model.TechId;

public interface SubDropHandler {
    String getName();

    String getDescription();

    boolean interested(Object object);

    TechId[] getFilterTechIds();

    TechId[] getNewTechIds();

    SelectionPreference getSelectionPreference(Context context);

    void dropObjects(DiagramDropTargetDropEvent event, Object[] objects) throws Exception;
}
