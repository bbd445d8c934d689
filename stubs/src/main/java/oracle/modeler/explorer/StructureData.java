// Stand-in for the IDE's oracle.modeler.explorer.StructureData, written from what the plug-in calls.
package oracle.modeler.explorer;

import javax.swing.Icon;

public class StructureData {
    private final Icon icon;
    private final String label;
    private final String typeName;

    public StructureData(Icon icon, String label, String typeName) {
        this.icon = icon;
        this.label = label;
        this.typeName = typeName;
    }
}
