// Stand-in for the IDE's oracle.diagram.framework.dragdrop.handler.SelectionPreference, written from what the plug-in calls.
package oracle.diagram.framework.dragdrop.handler;

public enum SelectionPreference {
    PREFERRED
}
