// Stand-in for the IDE's oracle.modeler.ref.ElementReferenceCreator, written from what the plug-in calls.
package oracle.modeler.ref;

public interface ElementReferenceCreator {
    ElementReference createFromId(String id);

    ElementReference createFromElement(Object element);
}
