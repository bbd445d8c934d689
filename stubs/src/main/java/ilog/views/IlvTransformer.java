// Stand-in for the IDE's ilog.views.IlvTransformer, written from what the plug-in calls.
package ilog.views;

public class IlvTransformer {
    private final float dx;
    private final float dy;

    public IlvTransformer() {
        this(0, 0);
    }

    public IlvTransformer(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public void apply(IlvPoint p) {
        p.x += dx;
        p.y += dy;
    }

    public void inverse(IlvPoint p) {
        p.x -= dx;
        p.y -= dy;
    }
}
