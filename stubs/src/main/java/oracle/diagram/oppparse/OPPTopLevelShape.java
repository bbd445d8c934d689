// Stand-in for the IDE's oracle.diagram.oppparse.OPPTopLevelShape, written from what the plug-in calls.
package oracle.diagram.oppparse;

import java.util.LinkedHashMap;
import java.util.Map;

public class OPPTopLevelShape {
    private final String type;
    private final OPPElementReference primaryElementReference;
    private final Map<String, Boolean> compartments = new LinkedHashMap<>();

    public OPPTopLevelShape(String type, OPPElementReference primaryElementReference) {
        this.type = type;
        this.primaryElementReference = primaryElementReference;
    }

    public String getType() {
        return type;
    }

    public OPPElementReference getPrimaryElementReference() {
        return primaryElementReference;
    }

    /** The shape's old compartments by name, true when shown. */
    public Map<String, Boolean> getCompartments() {
        return compartments;
    }
}
