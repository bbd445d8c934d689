// Stand-in for the IDE's oracle.modeler.accessibility.GraphicNavigator, written from what the plug-in calls.
package oracle.modeler.accessibility;

import ilog.views.IlvGraphic;

/** Keyboard moves over a diagram: to the next item beside, into an item, back out of it. */
public interface GraphicNavigator {
    IlvGraphic getNext(IlvGraphic graphic);

    IlvGraphic getFirstChild(IlvGraphic graphic);

    IlvGraphic getParent(IlvGraphic graphic);
}
