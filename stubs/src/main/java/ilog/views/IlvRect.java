// Stand-in for the IDE's ilog.views.IlvRect, written from what the plug-in calls.
package ilog.views;

public class IlvRect {
    public float x;
    public float y;
    public float width;
    public float height;

    public IlvRect() {
    }

    public IlvRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
