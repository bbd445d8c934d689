// Stand-in for the IDE's oracle.modeler.controller.delete.SemanticDeleteHandler, written from what the plug-in calls.
package oracle.modeler.controller.delete;

import ilog.views.IlvGraphic;
import java.util.Collection;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.BatchHandler;

public interface SemanticDeleteHandler {
    boolean canSemanticDelete(GraphicGrouper grouper);

    BatchHandler batchSemanticDelete(ModelerContext context, Collection<IlvGraphic> semanticDeletes);
}
