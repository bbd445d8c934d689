// Stand-in for the IDE's oracle.diagram.core.context.DiagramContext, written from what the plug-in calls.
package oracle.diagram.core.context;

import java.util.ArrayList;
import java.util.List;

public class DiagramContext {
    private final List<Object> plugins = new ArrayList<>();

    public void addPlugin(Object plugin) {
        plugins.add(plugin);
    }

    public Object getPlugin(Class<?> type) {
        for (Object p : plugins) {
            if (type.isInstance(p)) {
                return p;
            }
        }
        return null;
    }
}
