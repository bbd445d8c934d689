// Stand-in for the IDE's oracle.bm.browse.util.IconNode, written from what the plug-in calls.
package oracle.bm.browse.util;

import javax.swing.Icon;

public interface IconNode {
    Icon getIcon();

    String getText();
}
