// Stand-in for the IDE's oracle.modeler.dif.Presentation, written from what the plug-in calls.
package oracle.modeler.dif;

public enum Presentation {
    EXPANDED
}
