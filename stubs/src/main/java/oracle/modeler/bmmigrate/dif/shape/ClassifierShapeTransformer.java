// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.shape.ClassifierShapeTransformer, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif.shape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.modeler.bmmigrate.dif.DIFDiagramVisitor;
import oracle.modeler.bmmigrate.dif.DIFShapeTransformer;
import oracle.modeler.bmmigrate.preference.DisplayPreferencesTransformer;

public class ClassifierShapeTransformer extends DIFShapeTransformer {
    private final Map<String, String> internalShapes = new LinkedHashMap<>();
    private final DisplayPreferencesTransformer displayPreferences = new DisplayPreferencesTransformer();

    public ClassifierShapeTransformer(String domainPrefix) {
        super(domainPrefix);
    }

    protected void addInternalShapeMapping(String oldName, String newName) {
        internalShapes.put(oldName, newName);
    }

    protected DisplayPreferencesTransformer getDisplayPreferencesTransformer() {
        return displayPreferences;
    }

    /** A node with its shown compartments under their new names and the display preferences they map to. */
    public void transform(DIFDiagramVisitor visitor, OPPTopLevelShape shape) {
        String id = newElementId(visitor, shape);
        List<String> lines = new ArrayList<>();
        shape.getCompartments().forEach((name, shown) -> {
            if (shown && internalShapes.containsKey(name)) {
                lines.add("compartment " + internalShapes.get(name));
            }
            PreferenceDefinition preference = displayPreferences.getPreferenceMapping(name);
            if (preference != null) {
                lines.add("pref " + preference.getName() + " " + shown);
            }
        });
        visitor.addNode(id, lines);
    }
}
