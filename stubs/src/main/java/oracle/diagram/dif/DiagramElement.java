// Stand-in for the IDE's oracle.diagram.dif.DiagramElement, written from what the plug-in calls.
package oracle.diagram.dif;

public class DiagramElement {
}
