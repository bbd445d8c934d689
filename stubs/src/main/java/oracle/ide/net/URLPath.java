// Stand-in for the IDE's oracle.ide.net.URLPath, written from what the plug-in calls.
package oracle.ide.net;

import java.net.MalformedURLException;
import java.net.URL;

public class URLPath {
    private final URL[] entries;

    public URLPath(URL... entries) {
        this.entries = entries.clone();
    }

    public URL[] getEntries() {
        return entries.clone();
    }

    public URL toQualifiedURL(String relativePath) {
        for (URL entry : entries) {
            try {
                URL url = new URL(entry, relativePath);
                if (URLFileSystem.exists(url)) {
                    return url;
                }
            } catch (MalformedURLException e) {
                // not under this entry
            }
        }
        return null;
    }

    public String toRelativePath(URL url) {
        String s = url.toString();
        for (URL entry : entries) {
            String e = entry.toString();
            if (s.startsWith(e)) {
                return s.substring(e.length());
            }
        }
        return null;
    }
}
