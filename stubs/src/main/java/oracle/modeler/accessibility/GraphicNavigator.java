// Stand-in for the IDE's oracle.modeler.accessibility.GraphicNavigator, written from what the plug-in calls.
package oracle.modeler.accessibility;

public interface GraphicNavigator {
}
