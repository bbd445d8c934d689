// Stand-in for the IDE's oracle.ide.model.NodeFactory, written from what the plug-in calls.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.JavaSourceNode;

public class NodeFactory {
    private static final Map<String, Node> nodes = new HashMap<>();

    public static synchronized Node find(URL url) {
        if (url == null) {
            return null;
        }
        Node node = nodes.get(url.toString());
        // Creates a node for an existing file; the IDE's find only returns cached ones.
        return node != null || !URLFileSystem.exists(url) ? node : findOrCreate(url);
    }

    public static synchronized Node findOrCreate(URL url) {
        if (url == null) {
            return null;
        }
        return nodes.computeIfAbsent(url.toString(),
                k -> k.endsWith(".java") ? new JavaSourceNode(url) : new Node(url));
    }
}
