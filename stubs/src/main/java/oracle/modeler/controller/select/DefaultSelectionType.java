// Stand-in for the IDE's oracle.modeler.controller.select.DefaultSelectionType, written from what the plug-in calls.
package oracle.modeler.controller.select;

public class DefaultSelectionType implements SelectionType {
    public DefaultSelectionType(String type) {
    }
}
