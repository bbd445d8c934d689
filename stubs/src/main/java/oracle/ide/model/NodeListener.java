// Stand-in for the IDE's oracle.ide.model.NodeListener, written from what the plug-in calls.
package oracle.ide.model;

import java.net.URL;

public class NodeListener {
    public void nodeDeleted(NodeEvent e) {
    }

    public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
    }
}
