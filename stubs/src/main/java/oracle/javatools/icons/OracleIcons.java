// Stand-in for the IDE's oracle.javatools.icons.OracleIcons, written from what the plug-in calls.
package oracle.javatools.icons;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class OracleIcons {
    public static Icon getIcon(String name) {
        URL url = OracleIcons.class.getResource(name);
        return url == null ? null : new ImageIcon(url);
    }
}
