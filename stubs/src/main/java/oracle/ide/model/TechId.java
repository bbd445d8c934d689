// Stand-in for the IDE's oracle.ide.model.TechId, written from what the plug-in calls.
package oracle.ide.model;

public class TechId {
    private final String id;

    public TechId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
