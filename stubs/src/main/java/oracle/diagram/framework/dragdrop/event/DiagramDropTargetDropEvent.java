// Stand-in for the IDE's oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent, written from what the plug-in calls.
package oracle.diagram.framework.dragdrop.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

import java.awt.datatransfer.Transferable;

import oracle.diagram.core.context.DiagramContext;

public class DiagramDropTargetDropEvent {
    private final DiagramContext context;
    private final IlvManagerView view;
    private final IlvPoint location;
    private final IlvGraphic objectHit;
    private final Transferable transferable;

    public DiagramDropTargetDropEvent(DiagramContext context, IlvManagerView view, IlvPoint location,
                                      IlvGraphic objectHit, Transferable transferable) {
        this.context = context;
        this.view = view;
        this.location = location;
        this.objectHit = objectHit;
        this.transferable = transferable;
    }

    public DiagramContext getDiagramContext() {
        return context;
    }

    public IlvManagerView getView() {
        return view;
    }

    public IlvPoint getLocation(IlvPoint p) {
        p.x = location.x;
        p.y = location.y;
        return p;
    }

    public IlvGraphic getObjectHit(boolean deep) {
        return objectHit;
    }

    public Transferable getTransferable() {
        return transferable;
    }
}
