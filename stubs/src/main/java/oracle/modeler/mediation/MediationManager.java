// Stand-in for the IDE's oracle.modeler.mediation.MediationManager, written from what the plug-in calls.
package oracle.modeler.mediation;

import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Map;

public class MediationManager {
    public static final int SEMANTIC_CREATE = 1;
    public static final int SEMANTIC_UPDATE = 2;
    public static final int SEMANTIC_DELETE = 3;
    public static final int SEMANTIC_DESC_CHANGE = 4;
    public static final int SEMANTIC_ER_CHANGE = 5;

    private final Map<Integer, InterestMap> interestMaps = new HashMap<>();

    public void postMediationEvents(SimpleMediationEvent[] events) {
    }

    public void invokeLater(Runnable runnable) {
        EventQueue.invokeLater(runnable);
    }

    public InterestMap getInterestMap(int kind) {
        return interestMaps.computeIfAbsent(kind, k -> new InterestMap());
    }
}
