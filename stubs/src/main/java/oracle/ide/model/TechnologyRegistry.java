// Stand-in for the IDE's oracle.ide.model.TechnologyRegistry, written from what the plug-in calls.
package oracle.ide.model;

import java.util.HashMap;
import java.util.Map;

public class TechnologyRegistry {
    private static final TechnologyRegistry instance = new TechnologyRegistry();
    private final Map<String, TechId> techIds = new HashMap<>();

    public static TechnologyRegistry getInstance() {
        return instance;
    }

    public synchronized TechId getTechId(String id) {
        return techIds.computeIfAbsent(id, k -> new TechId());
    }
}
