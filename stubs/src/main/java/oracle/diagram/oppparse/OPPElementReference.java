// Stand-in for the IDE's oracle.diagram.oppparse.OPPElementReference, written from what the plug-in calls.
package oracle.diagram.oppparse;

public class OPPElementReference {
    private final String value;

    public OPPElementReference(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
