// Stand-in for the IDE's oracle.diagram.framework.graphic.Constants, written from what the plug-in calls.
package oracle.diagram.framework.graphic;

public class Constants {
    public static final float[] DASH_PATTERN_1 = {4f, 4f};
}
