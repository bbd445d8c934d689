// Stand-in for the IDE's oracle.modeler.mediation.ERChangeEvent, written from what the plug-in calls.
package oracle.modeler.mediation;

import java.util.Map;

import oracle.modeler.ref.ElementReference;

public class ERChangeEvent extends MediationEvent {
    private final Map<ElementReference, ElementReference> oldNewMap;

    public ERChangeEvent(Object sourceEvent, Map<ElementReference, ElementReference> oldNewMap) {
        super(sourceEvent, MediationManager.SEMANTIC_ER_CHANGE, null, null);
        this.oldNewMap = oldNewMap;
    }

    public Map<ElementReference, ElementReference> getOldNewMap() {
        return oldNewMap;
    }
}
