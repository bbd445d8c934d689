// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.shape.ClassifierShapeTransformer, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif.shape;

import java.util.LinkedHashMap;
import java.util.Map;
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
}
