// Stand-in for the IDE's oracle.modeler.uml.config.CreateMemberMediationEvent, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGraphic;

import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;

public class CreateMemberMediationEvent extends SimpleMediationEvent {
    private final IlvGraphic graphic;
    private final String listShapeId;

    public CreateMemberMediationEvent(IlvGraphic graphic, String listShapeId) {
        this.graphic = graphic;
        this.listShapeId = listShapeId;
    }

    public static void postCreateMemberEvent(IlvGraphic graphic, String listShapeId) {
        ModelerContext context = ModelerContext.getContext(graphic);
        if (context != null) {
            ((MediationManager) context.getExtension(MediationManager.class))
                .postMediationEvents(new SimpleMediationEvent[] {new CreateMemberMediationEvent(graphic, listShapeId)});
        }
    }
}
