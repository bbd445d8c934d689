// Stand-in for the IDE's oracle.diagram.framework.dragdrop.DiagramDropPlugin, written from what the plug-in calls.
package oracle.diagram.framework.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.util.HashMap;
import java.util.Map;

import oracle.diagram.core.plugin.AbstractPlugin;

public class DiagramDropPlugin extends AbstractPlugin {
    private final Map<DataFlavor, Object> handlers = new HashMap<>();

    public void setDropHandler(DataFlavor flavor, Object handler) {
        handlers.put(flavor, handler);
    }

    public Object getDropHandler(DataFlavor flavor) {
        return handlers.get(flavor);
    }
}
