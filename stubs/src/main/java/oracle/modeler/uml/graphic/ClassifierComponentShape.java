// Stand-in for the IDE's oracle.modeler.uml.graphic.ClassifierComponentShape, written from what the plug-in calls.
package oracle.modeler.uml.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;

import java.util.ArrayList;
import java.util.List;

import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.ListShapeOwner;
import oracle.modeler.shape.graphic.MultiplexGraphic;

public class ClassifierComponentShape extends MultiplexGraphic implements ListShapeOwner {
    public List<ListShape> getListShapes() {
        List<ListShape> listShapes = new ArrayList<>();
        for (IlvGraphicEnumeration e = getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            if (g instanceof ListShape) {
                listShapes.add((ListShape) g);
            }
        }
        return listShapes;
    }

    public void invalidateCompartmentProportions() {
    }

    public void invalidate() {
    }
}
