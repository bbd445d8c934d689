// Stand-in for the IDE's oracle.diagram.framework.preference.propertyeditor.BooleanPropertyEditor, written from what the plug-in calls.
package oracle.diagram.framework.preference.propertyeditor;

public class BooleanPropertyEditor {
}
