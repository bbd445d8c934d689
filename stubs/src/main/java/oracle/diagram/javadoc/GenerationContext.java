// Stand-in for the IDE's oracle.diagram.javadoc.GenerationContext, written from what the plug-in calls.
package oracle.diagram.javadoc;

/** One diagram being published into generated Javadoc: the name of its image map. */
public class GenerationContext {
    private final String mapName;

    public GenerationContext(String mapName) {
        this.mapName = mapName;
    }

    public String getMapName() {
        return mapName;
    }
}
