// Stand-in for the IDE's oracle.modeler.shape.graphic.GraduatedHeaderBox, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import ilog.views.IlvGraphic;

import java.net.URL;

public class GraduatedHeaderBox extends IlvGraphic {
    public void setIcon(URL icon) {
    }
}
