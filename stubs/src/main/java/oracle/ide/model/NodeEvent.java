// Stand-in for the IDE's oracle.ide.model.NodeEvent, written from what the plug-in calls.
package oracle.ide.model;

import java.util.EventObject;

public class NodeEvent extends EventObject {
    public NodeEvent(Node node) {
        super(node);
    }
}
