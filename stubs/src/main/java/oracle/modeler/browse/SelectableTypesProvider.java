// Stand-in for the IDE's oracle.modeler.browse.SelectableTypesProvider, written from what the plug-in calls.
package oracle.modeler.browse;

public interface SelectableTypesProvider {
    Object[] getSelectableTypes();
}
