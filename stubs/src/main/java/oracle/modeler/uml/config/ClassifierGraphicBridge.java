// Stand-in for the IDE's oracle.modeler.uml.config.ClassifierGraphicBridge, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGraphic;
import oracle.modeler.dif.NodeGraphicBridge;
import oracle.modeler.dif.Presentation;
import oracle.modeler.preference.BasePreferences;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.shape.config.NodeConfig;
import oracle.modeler.shape.graphic.GraduatedHeaderBox;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.SingleLineText;
import oracle.modeler.uml.graphic.ClassifierComponentShape;

/**
 * Builds classifier shapes: "header", "stereotype", "name", "package", one ListShape per compartment and one
 * label per Create entry. The first pair of names is for the expanded presentation (nested classes drawn as
 * shapes), the second for the symbolic one; the third pair (compact presentation) is not built here.
 */
public class ClassifierGraphicBridge extends NodeGraphicBridge {
    private final String[] expandedCompartments;
    private final String[] expandedCreateLabels;
    private final String[] compartments;
    private final String[] createLabels;

    public ClassifierGraphicBridge(NodeConfig config, String[] expandedCompartments, String[] expandedCreateLabels,
                                   String[] compartments, String[] createLabels,
                                   String[] compactCompartments, String[] compactCreateLabels) {
        super(config);
        this.expandedCompartments = expandedCompartments;
        this.expandedCreateLabels = expandedCreateLabels;
        this.compartments = compartments;
        this.createLabels = createLabels;
    }

    @Override
    protected IlvGraphic createGraphic() {
        ClassifierComponentShape shape = new ClassifierComponentShape();
        PreferencesProvider provider = (PreferencesProvider) getConfig().getExtension(PreferencesProvider.class);
        boolean expanded = provider != null && "EXPANDED".equals(
            provider.getPreferenceStore(shape).getPreferenceValue(BasePreferences.PRESENTATION));
        if (expanded) {
            shape.setPresentation(Presentation.EXPANDED);
        }
        add(shape, new GraduatedHeaderBox(), "header");
        for (String name : new String[] {"stereotype", "name", "package"}) {
            add(shape, new SingleLineText(""), name);
        }
        for (String name : expanded ? expandedCompartments : compartments) {
            add(shape, new ListShape(), name);
        }
        for (String name : expanded ? expandedCreateLabels : createLabels) {
            add(shape, new SingleLineText(""), name);
        }
        return shape;
    }

    private static void add(ClassifierComponentShape shape, IlvGraphic part, String name) {
        part.setName(name);
        shape.addObject(part);
    }
}
