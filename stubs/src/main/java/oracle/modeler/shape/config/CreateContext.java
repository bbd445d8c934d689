// Stand-in for the IDE's oracle.modeler.shape.config.CreateContext, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;

import oracle.ide.Context;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;

public class CreateContext {
    private final ModelerContext modelerContext;
    private final IlvGraphic graphic;
    private final IlvGraphic parentGraphic;
    private final IlvManagerView view;

    public CreateContext(ModelerContext modelerContext, IlvGraphic graphic, IlvGraphic parentGraphic,
                         IlvManagerView view) {
        this.modelerContext = modelerContext;
        this.graphic = graphic;
        this.parentGraphic = parentGraphic;
        this.view = view;
    }

    public ModelerContext getModelerContext() {
        return modelerContext;
    }

    public Context getIdeContext() {
        return modelerContext.getIdeContext();
    }

    public IlvGraphic getGraphic() {
        return graphic;
    }

    public IlvGraphic getParentGraphic() {
        return parentGraphic;
    }

    public IlvManagerView getView() {
        return view;
    }

    /** The creation is given up: the new shape leaves the diagram. */
    public void abort() {
        modelerContext.getExtension(ModelerGraphicBridge.class).removeGraphics(new IlvGraphic[] {graphic});
    }
}
