// Stand-in for the IDE's ilog.views.IlvGraphicBag, written from what the plug-in calls.
package ilog.views;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub makes IlvGraphicBag a class; in JViews it is an interface.
 */
public class IlvGraphicBag extends IlvGraphic {
    private final List<IlvGraphic> objects = new ArrayList<>();

    public void addObject(IlvGraphic obj) {
        objects.add(obj);
        obj.setGraphicBag(this);
    }

    public void removeObject(IlvGraphic obj) {
        if (objects.remove(obj)) {
            obj.setGraphicBag(null);
        }
    }

    public IlvGraphic getObject(String name) {
        for (IlvGraphic g : objects) {
            if (name.equals(g.getName())) {
                return g;
            }
        }
        return null;
    }

    public IlvGraphicEnumeration getObjects() {
        return new IlvGraphicEnumeration(objects);
    }
}
