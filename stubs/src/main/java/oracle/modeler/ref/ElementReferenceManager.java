// Stand-in for the IDE's oracle.modeler.ref.ElementReferenceManager, written from what the plug-in calls.
package oracle.modeler.ref;

import ilog.views.IlvGraphic;

import java.util.Map;
import java.util.WeakHashMap;

public class ElementReferenceManager {
    private static final Map<IlvGraphic, ElementReference> REFERENCES = new WeakHashMap<>();

    public static ElementReference getElementReference(IlvGraphic graphic) {
        return REFERENCES.get(graphic);
    }

    public static ElementReference getNearestElementReference(IlvGraphic graphic) {
        for (IlvGraphic g = graphic; g != null; g = g.getGraphicBag()) {
            ElementReference ref = REFERENCES.get(g);
            if (ref != null) {
                return ref;
            }
        }
        return null;
    }

    public void setElementReference(ElementReference ref, IlvGraphic graphic) {
        REFERENCES.put(graphic, ref);
    }
}
