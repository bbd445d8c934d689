// Stand-in for the IDE's oracle.modeler.config.GraphicGrouper, written from what the plug-in calls.
package oracle.modeler.config;

import ilog.views.IlvGraphic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GraphicGrouper {
    public enum GroupType {
        MAIN_SELECTION, SUBSELECTION, SUBSELECTION_PARENT
    }

    private final ModelerContext context;
    final Map<GroupType, List<IlvGraphic>> groups = new EnumMap<>(GroupType.class);

    public GraphicGrouper(ModelerContext context) {
        this.context = context;
    }

    public ModelerContext getContext() {
        return context;
    }

    public Collection<IlvGraphic> getExtensionGraphics(Object extension, GroupType type) {
        List<IlvGraphic> result = new ArrayList<>();
        for (IlvGraphic g : groups.getOrDefault(type, List.of())) {
            ModelerConfig config = ModelerConfig.getConfig(g);
            if (config != null && config.extensions.containsValue(extension)) {
                result.add(g);
            }
        }
        return result;
    }

    public Collection<IlvGraphic> getExtensionClassGraphics(Class<?> extensionClass, GroupType type) {
        List<IlvGraphic> result = new ArrayList<>();
        for (IlvGraphic g : groups.getOrDefault(type, List.of())) {
            ModelerConfig config = ModelerConfig.getConfig(g);
            if (config != null && config.getExtension(extensionClass) != null) {
                result.add(g);
            }
        }
        return result;
    }
}
