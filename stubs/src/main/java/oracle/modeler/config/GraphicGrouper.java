// Stand-in for the IDE's oracle.modeler.config.GraphicGrouper, written from what the plug-in calls.
package oracle.modeler.config;

import ilog.views.IlvGraphic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GraphicGrouper {
    public enum GroupType {
        MAIN_SELECTION, SUBSELECTION, SUBSELECTION_PARENT
    }

    private final ModelerContext context;
    final Map<GroupType, List<IlvGraphic>> groups = new EnumMap<>(GroupType.class);

    public GraphicGrouper(ModelerContext context) {
        this.context = context;
    }

    /** Groups a selection: graphics with their own config (shapes, links) are the main selection; parts of a
     *  shape (compartment rows, labels) the subselection, and their shapes the subselection parents. */
    public GraphicGrouper(ModelerContext context, IlvGraphic... selection) {
        this(context);
        for (IlvGraphic g : selection) {
            IlvGraphic owner = ModelerConfig.getConfig(g) != null ? null : owner(g);
            add(owner == null ? GroupType.MAIN_SELECTION : GroupType.SUBSELECTION, g);
            if (owner != null) {
                add(GroupType.SUBSELECTION_PARENT, owner);
            }
        }
    }

    private void add(GroupType type, IlvGraphic g) {
        List<IlvGraphic> group = groups.computeIfAbsent(type, t -> new ArrayList<>());
        if (!group.contains(g)) {
            group.add(g);
        }
    }

    private static IlvGraphic owner(IlvGraphic g) {
        for (IlvGraphic p = g.getGraphicBag(); p != null; p = p.getGraphicBag()) {
            if (ModelerConfig.getConfig(p) != null) {
                return p;
            }
        }
        return null;
    }

    private static ModelerConfig config(IlvGraphic g) {
        ModelerConfig config = ModelerConfig.getConfig(g);
        IlvGraphic owner = config == null ? owner(g) : null;
        return owner != null ? ModelerConfig.getConfig(owner) : config;
    }

    public ModelerContext getContext() {
        return context;
    }

    /** The graphics of one group (e.g. the dragged shapes or rows). */
    public List<IlvGraphic> getGraphics(GroupType type) {
        return new ArrayList<>(groups.getOrDefault(type, List.of()));
    }

    /** The distinct extensions of the given class on the configs of the selected shapes and links and of the subselection's shapes. */
    public <T> Set<T> getExtensions(Class<T> extensionClass) {
        Set<T> result = new LinkedHashSet<>();
        for (GroupType type : List.of(GroupType.MAIN_SELECTION, GroupType.SUBSELECTION_PARENT)) {
            for (IlvGraphic g : groups.getOrDefault(type, List.of())) {
                Object extension = config(g) == null ? null : config(g).getExtension(extensionClass);
                if (extensionClass.isInstance(extension)) {
                    result.add(extensionClass.cast(extension));
                }
            }
        }
        return result;
    }

    public Collection<IlvGraphic> getExtensionGraphics(Object extension, GroupType type) {
        List<IlvGraphic> result = new ArrayList<>();
        for (IlvGraphic g : groups.getOrDefault(type, List.of())) {
            for (ModelerConfig c = config(g); c != null; c = c.parent) {
                if (c.extensions.containsValue(extension)) {
                    result.add(g);
                    break;
                }
            }
        }
        return result;
    }

    public Collection<IlvGraphic> getExtensionClassGraphics(Class<?> extensionClass, GroupType type) {
        List<IlvGraphic> result = new ArrayList<>();
        for (IlvGraphic g : groups.getOrDefault(type, List.of())) {
            ModelerConfig config = config(g);
            if (config != null && config.getExtension(extensionClass) != null) {
                result.add(g);
            }
        }
        return result;
    }
}
