// Stand-in for the IDE's oracle.diagram.framework.controller.modular.ModularControllerPlugin, written from what the plug-in calls.
package oracle.diagram.framework.controller.modular;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.ide.controller.IdeAction;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.controller.core.BatchSelectionController;

public class ModularControllerPlugin extends AbstractPlugin {
    private final Map<Integer, Object> handlers = new HashMap<>();

    public void registerHandler(int cmdId, Object handler) {
        handlers.put(cmdId, handler);
    }

    /** Sets the action's enabled and checked state from the controller registered for its command; false if none. */
    public boolean update(IdeAction action, GraphicGrouper selection) {
        return handlers.get(action.getCommandId()) instanceof BatchSelectionController<?> c && c.update(action, selection);
    }

    /** The user runs the action on the selection: the controller registered for its command handles it. */
    public boolean handleEvent(IdeAction action, GraphicGrouper selection) {
        return update(action, selection) && ((BatchSelectionController<?>) handlers.get(action.getCommandId()))
            .handleEvent(action, selection);
    }
}
