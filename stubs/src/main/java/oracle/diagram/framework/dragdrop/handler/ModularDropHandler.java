// Stand-in for the IDE's oracle.diagram.framework.dragdrop.handler.ModularDropHandler, written from what the plug-in calls.
package oracle.diagram.framework.dragdrop.handler;

import java.util.ArrayList;
import java.util.List;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;

public class ModularDropHandler {
    private final List<SubDropHandler> subHandlers = new ArrayList<>();

    public void registerSubHandler(SubDropHandler handler) {
        subHandlers.add(handler);
    }

    public void dropObjects(DiagramDropTargetDropEvent event, Object[] objects) throws Exception {
        for (SubDropHandler h : subHandlers) {
            List<Object> mine = new ArrayList<>();
            for (Object o : objects) {
                if (h.interested(o)) {
                    mine.add(o);
                }
            }
            if (!mine.isEmpty()) {
                h.dropObjects(event, mine.toArray());
            }
        }
    }
}
