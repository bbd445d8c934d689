// Stand-in for the IDE's oracle.modeler.shape.graphic.ListShapeMember, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

public class ListShapeMember extends SingleLineText {
    public ListShapeMember(String label) {
        super(label);
    }
}
