// Stand-in for the IDE's oracle.diagram.framework.controller.modular.ModularControllerPlugin, written from what the plug-in calls.
package oracle.diagram.framework.controller.modular;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.core.plugin.AbstractPlugin;

public class ModularControllerPlugin extends AbstractPlugin {
    private final Map<Integer, Object> handlers = new HashMap<>();

    public void registerHandler(int cmdId, Object handler) {
        handlers.put(cmdId, handler);
    }

    public Object getHandler(int cmdId) {
        return handlers.get(cmdId);
    }
}
