// Stand-in for the IDE's oracle.modeler.accessibility.GraphicDescriptorCreator, written from what the plug-in calls.
package oracle.modeler.accessibility;

import ilog.views.IlvGraphic;

public interface GraphicDescriptorCreator {
    /** The name a screen reader says for the graphic. */
    String getPresentableName(IlvGraphic graphic);
}
