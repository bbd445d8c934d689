// Stand-in for the IDE's oracle.diagram.oppparse.OPPTopLevelShape, written from what the plug-in calls.
package oracle.diagram.oppparse;

public class OPPTopLevelShape {
    private final String type;
    private final OPPElementReference primaryElementReference;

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
}
