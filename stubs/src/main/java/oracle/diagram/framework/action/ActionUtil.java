// Stand-in for the IDE's oracle.diagram.framework.action.ActionUtil, written from what the plug-in calls.
package oracle.diagram.framework.action;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.controller.IdeAction;

public class ActionUtil {
    private static final Map<Integer, IdeAction> ACTIONS = new HashMap<>();

    public static synchronized IdeAction findOrCreateLazyAction(int cmdId, String category, ClassLoader loader, String bundle,
                                                                String cmdName) {
        return ACTIONS.computeIfAbsent(cmdId, id -> new IdeAction(id, cmdName, loader, bundle, null));
    }

    public static synchronized IdeAction findOrCreateLazyRadioAction(int cmdId, String category, String group,
                                                                     ClassLoader loader, String bundle, String cmdName) {
        return ACTIONS.computeIfAbsent(cmdId, id -> new IdeAction(id, cmdName, loader, bundle, group));
    }
}
