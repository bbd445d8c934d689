// Stand-in for the IDE's oracle.modeler.uml.config.LLIMediator, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGraphic;

import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.shape.config.EdgeConfig;

public abstract class LLIMediator extends Mediator {
    protected LLIMediator(EdgeConfig config) {
        super(config);
    }

    public void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic) {
    }
}
