// Stand-in for the IDE's ilog.views.IlvGraphic, written from what the plug-in calls.
package ilog.views;

public class IlvGraphic {
    private String name;
    private IlvGraphicBag bag;
    private final IlvRect bounds = new IlvRect();
    private boolean visible = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public IlvGraphicBag getGraphicBag() {
        return bag;
    }

    void setGraphicBag(IlvGraphicBag bag) {
        this.bag = bag;
    }

    public void move(float x, float y) {
        bounds.x = x;
        bounds.y = y;
    }

    /**
     * Only x and y are ever set and the transformer only shifts them, so this stub's box is always
     * 0 by 0 at a translated corner. JViews shapes instead report the extent they draw under a
     * full affine transformer.
     */
    public IlvRect boundingBox(IlvTransformer t) {
        IlvPoint p = new IlvPoint(bounds.x, bounds.y);
        if (t != null) {
            t.apply(p);
        }
        return new IlvRect(p.x, p.y, bounds.width, bounds.height);
    }
}
