// Stand-in for the IDE's oracle.modeler.controller.delete.DefaultSemanticDeleteHandler, written from what the plug-in calls.
package oracle.modeler.controller.delete;

import ilog.views.IlvGraphic;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.ide.Ide;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.config.GraphicGrouper.GroupType;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.BatchHandler;

public class DefaultSemanticDeleteHandler implements SemanticDeleteHandler {
    public boolean canSemanticDelete(GraphicGrouper grouper) {
        return true;
    }

    public BatchHandler batchSemanticDelete(ModelerContext context, Collection<IlvGraphic> semanticDeletes) {
        return null;
    }

    /** The IDE's delete action: handlers that canSemanticDelete list their objects for confirmation (the user unselects
     *  the given labels), the rest is deleted without asking; returns the listed labels. */
    public static List<String> delete(GraphicGrouper selection, String... unselect) throws Exception {
        Map<SemanticDeleteHandler, List<IlvGraphic>> groups = new LinkedHashMap<>();
        for (SemanticDeleteHandler h : selection.getExtensions(SemanticDeleteHandler.class)) {
            for (GroupType type : List.of(GroupType.MAIN_SELECTION, GroupType.SUBSELECTION)) {
                groups.computeIfAbsent(h, k -> new ArrayList<>()).addAll(selection.getExtensionGraphics(h, type));
            }
        }
        List<String> listed = new ArrayList<>();
        List<BatchHandler> batches = new ArrayList<>();
        for (Map.Entry<SemanticDeleteHandler, List<IlvGraphic>> group : groups.entrySet()) {
            boolean confirm = group.getKey().canSemanticDelete(selection);
            BatchHandler batch = group.getKey().batchSemanticDelete(selection.getContext(), group.getValue());
            if (batch == null) {
                continue;
            }
            for (BatchHandler.SelectedObject<?> o : confirm ? batch.getSelectedObjects() : List.<BatchHandler.SelectedObject<?>>of()) {
                listed.add(o.getLabel());
                o.setSelected(!List.of(unselect).contains(o.getLabel()));
            }
            batches.add(batch);
        }
        for (BatchHandler batch : batches) {
            for (BatchHandler.ActionException e : batch.doIt()) {
                System.out.println(e.getMessage());
            }
        }
        Ide.perform(() -> null);
        return listed;
    }
}
