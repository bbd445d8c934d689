// Stand-in for the IDE's oracle.bm.util.IconCache, written from what the plug-in calls.
package oracle.bm.util;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconCache {
    private static final IconCache instance = new IconCache();
    private final Map<String, Icon> icons = new HashMap<>();

    public static IconCache getInstance() {
        return instance;
    }

    public synchronized Icon getIcon(URL url) {
        return url == null ? null : icons.computeIfAbsent(url.toString(), k -> new ImageIcon(url));
    }
}
