// Stand-in for the IDE's oracle.modeler.controller.core.MenuExtension, written from what the plug-in calls.
package oracle.modeler.controller.core;

import java.util.ArrayList;
import java.util.List;
import javax.swing.Icon;
import oracle.ide.controller.IdeAction;

public class MenuExtension {
    private record Entry(String parent, String submenu, IdeAction action, String label, Icon icon,
                         float section, float weight) {
    }

    private final List<Entry> entries = new ArrayList<>();

    public void registerMenuItem(String parent, IdeAction action, float section, float weight) {
        entries.add(new Entry(parent, null, action, null, null, section, weight));
    }

    public void registerSubmenu(String parent, String submenu, String label, Icon icon, float section,
                                float weight) {
        entries.add(new Entry(parent, submenu, null, label, icon, section, weight));
    }
}
