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
}
