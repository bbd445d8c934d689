// Stand-in for the IDE's oracle.modeler.mediation.Mediator, written from what the plug-in calls.
package oracle.modeler.mediation;

import ilog.views.IlvGraphic;

import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;

public abstract class Mediator {
    private final ModelerConfig config;

    protected Mediator(ModelerConfig config) {
        this.config = config;
    }

    /**
     * A diagram event goes to handleDiagramEvents (unhandled, it marks the diagram dirty) and then brings the
     * graphic up to date unless it left the diagram; a semantic event goes to handleSemanticEvents and,
     * unless handled there, brings the graphic up to date.
     */
    public void mediate(ModelerContext context, MediationEvent event, IlvGraphic graphic) throws Exception {
        int kind = event.getKind();
        if (kind >= ModelerGraphicBridge.DIAGRAM_ADD) {
            if (!handleDiagramEvents(context, event, graphic) && kind != ModelerGraphicBridge.DIF_LOAD) {
                context.getIdeContext().getNode().markDirty(true);
            }
            if (kind == ModelerGraphicBridge.DIAGRAM_REMOVE) {
                return;
            }
        } else if (handleSemanticEvents(context, event, graphic)) {
            return;
        }
        update(context, event, graphic);
    }

    /** Resolves the graphic's element reference and updates the graphic from the element. */
    protected abstract void update(ModelerContext context, MediationEvent event, IlvGraphic graphic) throws Exception;

    protected boolean handleDiagramEvents(ModelerContext context, MediationEvent event, IlvGraphic graphic) {
        return false;
    }

    protected boolean handleSemanticEvents(ModelerContext context, MediationEvent event, IlvGraphic graphic) {
        return false;
    }

    protected String getStereotype(ModelerContext context, Object element) throws Exception {
        return null;
    }

    protected String getName(ModelerContext context, Object element) throws Exception {
        return null;
    }

    @Deprecated
    public void attachModel(ModelerContext context, IlvGraphic parentGraphic, IlvGraphic graphic) {
    }
}
