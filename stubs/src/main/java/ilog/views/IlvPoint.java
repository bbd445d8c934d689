// Stand-in for the IDE's ilog.views.IlvPoint, written from what the plug-in calls.
package ilog.views;

public class IlvPoint {
    public float x;
    public float y;

    public IlvPoint() {
    }

    public IlvPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
