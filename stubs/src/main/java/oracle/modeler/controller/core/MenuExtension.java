// Stand-in for the IDE's oracle.modeler.controller.core.MenuExtension, written from what the plug-in calls.
package oracle.modeler.controller.core;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import javax.swing.Icon;
import oracle.diagram.framework.controller.modular.ModularControllerPlugin;
import oracle.ide.controller.IdeAction;
import oracle.modeler.config.GraphicGrouper;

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

    /** The diagram's context menu for a selection, one line per item: submenus end with " >" and hold their items
     *  indented, radio items start with "(*) " or "( ) ", disabled items end with " [disabled]". */
    public String show(GraphicGrouper selection) {
        StringBuilder out = new StringBuilder();
        show(out, null, "", (ModularControllerPlugin) selection.getContext().getDiagramContext()
            .getPlugin(ModularControllerPlugin.class), selection);
        return out.toString();
    }

    private void show(StringBuilder out, String parent, String indent, ModularControllerPlugin plugin, GraphicGrouper selection) {
        List<Entry> items = new ArrayList<>(entries.stream().filter(e -> Objects.equals(e.parent(), parent)).toList());
        items.sort(Comparator.comparingDouble(Entry::section).thenComparingDouble(Entry::weight));
        for (Entry e : items) {
            if (e.submenu() != null) {
                out.append(indent).append(e.label()).append(" >\n");
                show(out, e.submenu(), indent + "  ", plugin, selection);
                continue;
            }
            IdeAction action = e.action();
            if (!plugin.update(action, selection)) {
                action.setEnabled(false);
            }
            String radio = action.getRadioGroup() == null ? "" : action.isChecked() ? "(*) " : "( ) ";
            out.append(indent).append(radio).append(action.getLabel()).append(action.isEnabled() ? "" : " [disabled]").append('\n');
        }
    }
}
