// Stand-in for the IDE's oracle.modeler.mediation.InterestMap, written from what the plug-in calls.
package oracle.modeler.mediation;

import ilog.views.IlvGraphic;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.modeler.ref.ElementReference;

public class InterestMap {
    private final Map<ElementReference, Map<IlvGraphic, ElementReference>> interests = new HashMap<>();

    public void registerInterest(IlvGraphic graphic, ElementReference graphicRef, ElementReference interestRef) {
        interests.computeIfAbsent(interestRef, k -> new LinkedHashMap<>()).put(graphic, graphicRef);
    }
}
