// Stand-in for the IDE's oracle.diagram.dif.SemanticModelBridge, written from what the plug-in calls.
package oracle.diagram.dif;

public class SemanticModelBridge {
}
