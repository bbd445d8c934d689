// Stand-in for the IDE's oracle.modeler.controller.select.SelectionType, written from what the plug-in calls.
package oracle.modeler.controller.select;

public interface SelectionType {
}
