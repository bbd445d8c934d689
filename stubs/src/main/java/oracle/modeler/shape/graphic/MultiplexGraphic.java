// Stand-in for the IDE's oracle.modeler.shape.graphic.MultiplexGraphic, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import ilog.views.IlvGrapher;

import oracle.modeler.dif.Presentation;

public class MultiplexGraphic extends IlvGrapher {
    private Presentation presentation;

    public Presentation getPresentation() {
        return presentation;
    }

    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }
}
