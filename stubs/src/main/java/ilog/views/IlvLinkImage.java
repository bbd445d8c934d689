// Stand-in for the IDE's ilog.views.IlvLinkImage, written from what the plug-in calls.
package ilog.views;

/** A link between two graphics; its labels are its objects, so they reach the link through getGraphicBag(). */
public class IlvLinkImage extends IlvGraphicBag {
    private IlvGraphic from;
    private IlvGraphic to;

    public IlvLinkImage(IlvGraphic from, IlvGraphic to) {
        this.from = from;
        this.to = to;
    }

    public IlvGraphic getFrom() {
        return from;
    }

    public IlvGraphic getTo() {
        return to;
    }

    public void setFrom(IlvGraphic from) {
        this.from = from;
    }

    public void setTo(IlvGraphic to) {
        this.to = to;
    }
}
