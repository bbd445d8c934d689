// Stand-in for the IDE's oracle.modeler.uml.config.CreateMemberMediationEvent, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGraphic;

import java.util.Set;

import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;

/** A member was created from a Create label: the shape is mediated again so the compartment (the source event) shows it. */
public class CreateMemberMediationEvent extends MediationEvent {
    public CreateMemberMediationEvent(IlvGraphic graphic, String listShapeId) {
        super(listShapeId, MediationManager.SEMANTIC_UPDATE, null, Set.of(graphic));
    }

    public static void postCreateMemberEvent(IlvGraphic graphic, String listShapeId) {
        ModelerContext context = ModelerContext.getContext(graphic);
        if (context != null) {
            context.getExtension(MediationManager.class)
                .postMediationEvents(new SimpleMediationEvent[] {new CreateMemberMediationEvent(graphic, listShapeId)});
        }
    }
}
