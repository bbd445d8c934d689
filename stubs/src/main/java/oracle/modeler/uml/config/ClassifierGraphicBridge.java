// Stand-in for the IDE's oracle.modeler.uml.config.ClassifierGraphicBridge, written from what the plug-in calls.
package oracle.modeler.uml.config;

import oracle.modeler.dif.NodeGraphicBridge;
import oracle.modeler.shape.config.NodeConfig;

public class ClassifierGraphicBridge extends NodeGraphicBridge {
    private final String[] compartments;
    private final String[] createLabels;
    private final String[] expandedCompartments;
    private final String[] expandedCreateLabels;
    private final String[] extraCompartments;
    private final String[] extraCreateLabels;

    public ClassifierGraphicBridge(NodeConfig config, String[] compartments, String[] createLabels,
                                   String[] expandedCompartments, String[] expandedCreateLabels,
                                   String[] extraCompartments, String[] extraCreateLabels) {
        super(config);
        this.compartments = compartments;
        this.createLabels = createLabels;
        this.expandedCompartments = expandedCompartments;
        this.expandedCreateLabels = expandedCreateLabels;
        this.extraCompartments = extraCompartments;
        this.extraCreateLabels = extraCreateLabels;
    }
}
