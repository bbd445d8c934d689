// Stand-in for the IDE's oracle.modeler.mediation.Mediator, written from what the plug-in calls.
package oracle.modeler.mediation;

import ilog.views.IlvGraphic;

import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;

public abstract class Mediator {
    private final ModelerConfig config;

    protected Mediator(ModelerConfig config) {
        this.config = config;
    }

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
