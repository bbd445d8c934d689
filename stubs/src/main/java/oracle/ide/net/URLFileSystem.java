// Stand-in for the IDE's oracle.ide.net.URLFileSystem, written from what the plug-in calls.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;

public class URLFileSystem {
    public static boolean exists(URL url) {
        File f = toFile(url);
        return f != null && f.exists();
    }

    public static URL getParent(URL url) {
        String s = url.toString();
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        try {
            return new URL(s.substring(0, s.lastIndexOf('/') + 1));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static boolean delete(URL url) {
        File f = toFile(url);
        if (f == null || !f.delete()) {
            return false;
        }
        Node node = NodeFactory.find(url);
        if (node != null) {
            node.fireNodeDeleted();
        }
        return true;
    }

    private static File toFile(URL url) {
        try {
            return url != null && "file".equals(url.getProtocol()) ? new File(url.toURI()) : null;
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }
}
