// Stand-in for the IDE's oracle.modeler.uml.config.LLIMediator, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGraphic;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.EdgeConfig;
import oracle.modeler.shape.graphic.LabelledLinkImage;

public abstract class LLIMediator extends Mediator {
    protected LLIMediator(EdgeConfig config) {
        super(config);
    }

    @Override
    protected void update(ModelerContext context, MediationEvent event, IlvGraphic graphic) {
        updateGraphic(context, event, graphic);
    }

    /** Sets the link's stereotype and name labels from its element. */
    public void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic) {
        ElementReference ref = ElementReferenceManager.getElementReference(graphic);
        if (graphic instanceof LabelledLinkImage link && ref != null) {
            Object element = ref.get(context.getIdeContext());
            try {
                link.setLabelText("stereotype", getStereotype(context, element));
                link.setLabelText("name", getName(context, element));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
