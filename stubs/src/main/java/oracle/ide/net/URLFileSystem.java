// Stand-in for the IDE's oracle.ide.net.URLFileSystem, written from what the plug-in calls.
package oracle.ide.net;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;

public class URLFileSystem {
    public static boolean exists(URL url) {
        File f = toFile(url);
        return f != null && f.exists();
    }

    /** True for an existing file its owner may not write (by its permission bits, so also when running as root). */
    public static boolean isReadOnly(URL url) {
        File f = toFile(url);
        if (f == null || !f.exists()) {
            return false;
        }
        try {
            return !Files.getPosixFilePermissions(f.toPath()).contains(PosixFilePermission.OWNER_WRITE);
        } catch (UnsupportedOperationException | IOException e) {
            return !f.canWrite();
        }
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
            // Only file URLs map to a file, so exists, isReadOnly and delete treat other schemes
            // such as jar as absent; the IDE's URLFileSystem handles those through its helpers.
            return url != null && "file".equals(url.getProtocol()) ? new File(url.toURI()) : null;
        } catch (URISyntaxException | IllegalArgumentException e) {
            return null;
        }
    }
}
