// Stand-in for the IDE's oracle.diagram.framework.interaction.InPlaceEditContext, written from what the plug-in calls.
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.HashMap;
import java.util.Map;

public class InPlaceEditContext {
    private final IlvManager manager;
    private final IlvGraphic mainObject;
    private final IlvGraphic subObject;
    private final Map<String, Object> properties = new HashMap<>();

    public InPlaceEditContext(IlvManager manager, IlvGraphic mainObject, IlvGraphic subObject) {
        this.manager = manager;
        this.mainObject = mainObject;
        this.subObject = subObject;
    }

    public IlvManager getManager() {
        return manager;
    }

    public IlvGraphic getMainObject() {
        return mainObject;
    }

    public IlvGraphic getSubObject() {
        return subObject;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
