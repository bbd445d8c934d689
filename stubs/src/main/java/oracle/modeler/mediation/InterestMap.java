// Stand-in for the IDE's oracle.modeler.mediation.InterestMap, written from what the plug-in calls.
package oracle.modeler.mediation;

import ilog.views.IlvGraphic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

public class InterestMap {
    private final Map<ElementReference, Map<IlvGraphic, ElementReference>> interests = new HashMap<>();

    public void registerInterest(IlvGraphic graphic, ElementReference graphicRef, ElementReference interestRef) {
        interests.computeIfAbsent(interestRef, k -> new LinkedHashMap<>()).put(graphic, graphicRef);
    }

    /** The graphics, still bound to the reference they registered with, that want to hear about interestRef. */
    public List<IlvGraphic> getInterestedGraphics(ElementReference interestRef) {
        List<IlvGraphic> graphics = new ArrayList<>();
        interests.getOrDefault(interestRef, Map.of()).forEach((graphic, graphicRef) -> {
            if (graphicRef.equals(ElementReferenceManager.getElementReference(graphic))) {
                graphics.add(graphic);
            }
        });
        return graphics;
    }
}
