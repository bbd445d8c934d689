// Stand-in for the IDE's oracle.modeler.uml.config.ClassifierMediator, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;

import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.shape.config.NodeConfig;

public abstract class ClassifierMediator extends Mediator {
    protected ClassifierMediator(NodeConfig config) {
        super(config);
    }

    protected void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic, Object element)
        throws Exception {
    }

    protected String getName(ModelerContext context, ElementReference ref) throws Exception {
        return null;
    }

    protected String getPackage(ModelerContext context, Object element) throws Exception {
        return null;
    }

    protected void verifyInternalShapeList(ModelerContext context, IlvGrapher grapher, ElementReference[] refs)
        throws Exception {
    }
}
