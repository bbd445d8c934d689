// Stand-in for the IDE's oracle.modeler.browse.DefaultSelectableTypesProvider, written from what the plug-in calls.
package oracle.modeler.browse;

public class DefaultSelectableTypesProvider implements SelectableTypesProvider {
    private final Object[] types;

    public DefaultSelectableTypesProvider(Object[] types) {
        this.types = types.clone();
    }

    public Object[] getSelectableTypes() {
        return types.clone();
    }
}
