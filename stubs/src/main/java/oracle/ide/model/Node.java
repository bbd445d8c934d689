// Stand-in for the IDE's oracle.ide.model.Node, written from what the plug-in calls.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.net.URLFileSystem;

public class Node implements Element {
    private final URL url;
    private final List<NodeListener> listeners = new CopyOnWriteArrayList<>();

    public Node(URL url) {
        this.url = url;
    }

    public URL getURL() {
        return url;
    }

    public boolean isNew() {
        return !URLFileSystem.exists(url);
    }

    /**
     * Empty, as is save; the IDE's Node records this flag, and its save writes the content.
     */
    public void markDirty(boolean dirty) {
    }

    public void save() throws IOException {
    }

    public void addNodeListener(NodeListener listener) {
        listeners.add(listener);
    }

    public void removeNodeListener(NodeListener listener) {
        listeners.remove(listener);
    }

    public void fireNodeDeleted() {
        NodeEvent e = new NodeEvent(this);
        for (NodeListener l : listeners) {
            l.nodeDeleted(e);
        }
    }
}
