// Stand-in for the IDE's oracle.modeler.ref.CompositeElementReferenceCreator, written from what the plug-in calls.
package oracle.modeler.ref;

import java.util.ArrayList;
import java.util.List;

public class CompositeElementReferenceCreator implements ElementReferenceCreator {
    private final List<ElementReferenceCreator> creators = new ArrayList<>();

    public void addReferenceCreator(ElementReferenceCreator creator) {
        creators.add(creator);
    }

    public ElementReference createFromId(String id) {
        for (ElementReferenceCreator c : creators) {
            ElementReference ref = c.createFromId(id);
            if (ref != null) {
                return ref;
            }
        }
        return null;
    }

    public ElementReference createFromElement(Object element) {
        for (ElementReferenceCreator c : creators) {
            ElementReference ref = c.createFromElement(element);
            if (ref != null) {
                return ref;
            }
        }
        return null;
    }
}
