// Stand-in for the IDE's oracle.modeler.controller.delete.DefaultSemanticDeleteHandler, written from what the plug-in calls.
package oracle.modeler.controller.delete;

import ilog.views.IlvGraphic;
import java.util.Collection;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.BatchHandler;

public class DefaultSemanticDeleteHandler implements SemanticDeleteHandler {
    public boolean canSemanticDelete(GraphicGrouper grouper) {
        return true;
    }

    public BatchHandler batchSemanticDelete(ModelerContext context, Collection<IlvGraphic> semanticDeletes) {
        return null;
    }
}
