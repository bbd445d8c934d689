// Stand-in for the IDE's oracle.modeler.shape.graphic.ListShape, written from what the plug-in calls.
package oracle.modeler.shape.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public class ListShape extends IlvGraphicBag {
    private final Font shapeFont = new Font(Font.DIALOG, Font.PLAIN, 12);

    public Font getShapeFont() {
        return shapeFont;
    }

    public List<IlvGraphic> getMembers() {
        List<IlvGraphic> members = new ArrayList<>();
        for (IlvGraphicEnumeration e = getObjects(); e.hasMoreElements();) {
            members.add(e.nextElement());
        }
        return members;
    }

    public ListShapeMember addRow(Object key, String text) {
        ListShapeMember member = new ListShapeMember(text);
        addObject(member);
        return member;
    }

    public void removeMembers() {
        for (IlvGraphic member : getMembers()) {
            removeObject(member);
        }
    }

    public void doLayout() {
    }
}
