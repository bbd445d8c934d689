// Stand-in for the IDE's ilog.views.IlvGraphicEnumeration, written from what the plug-in calls.
package ilog.views;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class IlvGraphicEnumeration {
    private final Iterator<IlvGraphic> it;

    public IlvGraphicEnumeration(Collection<? extends IlvGraphic> graphics) {
        it = new ArrayList<IlvGraphic>(graphics).iterator();
    }

    public boolean hasMoreElements() {
        return it.hasNext();
    }

    public IlvGraphic nextElement() {
        return it.next();
    }
}
