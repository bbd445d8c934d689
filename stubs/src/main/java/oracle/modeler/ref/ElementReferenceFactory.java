// Stand-in for the IDE's oracle.modeler.ref.ElementReferenceFactory, written from what the plug-in calls.
package oracle.modeler.ref;

import java.util.LinkedHashMap;
import java.util.Map;

public class ElementReferenceFactory {
    private final Map<String, ElementReferenceCreator> creators = new LinkedHashMap<>();

    public void registerCreator(String domain, ElementReferenceCreator creator) {
        creators.put(domain, creator);
    }

    public ElementReference createFromElement(Object element) {
        for (ElementReferenceCreator c : creators.values()) {
            ElementReference ref = c.createFromElement(element);
            if (ref != null) {
                return ref;
            }
        }
        return null;
    }

    /** A saved id "DOMAIN:..." goes to the creator registered for its domain. */
    public ElementReference createFromId(String id) {
        int colon = id.indexOf(':');
        ElementReferenceCreator creator = colon < 0 ? null : creators.get(id.substring(0, colon));
        return creator == null ? null : creator.createFromId(id);
    }
}
