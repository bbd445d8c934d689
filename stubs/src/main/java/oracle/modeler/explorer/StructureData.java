// Stand-in for the IDE's oracle.modeler.explorer.StructureData, written from what the plug-in calls.
package oracle.modeler.explorer;

import ilog.views.IlvGraphic;

import javax.swing.Icon;

import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReferenceManager;

/** An entry of the IDE's structure pane: icon, label and type name. */
public class StructureData {
    private final Icon icon;
    private final String label;
    private final String typeName;

    public StructureData(Icon icon, String label, String typeName) {
        this.icon = icon;
        this.label = label;
        this.typeName = typeName;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getTypeName() {
        return typeName;
    }

    /** The structure pane's entry for a selected shape or edge, from its config's StructureDataCreator. */
    public static StructureData forSelection(IlvGraphic graphic) {
        ModelerConfig config = ModelerConfig.getConfig(graphic);
        ModelerContext context = ModelerContext.getContext(graphic);
        Object creator = config == null ? null : config.getExtension(StructureDataCreator.class);
        return creator == null || context == null ? null : ((StructureDataCreator) creator).createStructureData(
            context.getIdeContext(), ElementReferenceManager.getElementReference(graphic), graphic, null);
    }
}
