// Stand-in for the IDE's oracle.modeler.shape.graphic.ListShapeOwner, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import java.util.List;

public interface ListShapeOwner {
    List<ListShape> getListShapes();
}
