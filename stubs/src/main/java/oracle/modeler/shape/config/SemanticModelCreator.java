// Stand-in for the IDE's oracle.modeler.shape.config.SemanticModelCreator, written from what the plug-in calls.
package oracle.modeler.shape.config;

public interface SemanticModelCreator {
    void attachModel(CreateContext createContext);
}
