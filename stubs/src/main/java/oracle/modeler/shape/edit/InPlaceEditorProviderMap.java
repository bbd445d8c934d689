// Stand-in for the IDE's oracle.modeler.shape.edit.InPlaceEditorProviderMap, written from what the plug-in calls.
package oracle.modeler.shape.edit;

import java.util.HashMap;
import java.util.Map;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.InPlaceEditor;

public class InPlaceEditorProviderMap implements InPlaceEditorProvider {
    private final Map<String, InPlaceEditorProvider> providers = new HashMap<>();

    public void registerProvider(Object type, String graphicName, InPlaceEditorProvider provider) {
        providers.put(graphicName, provider);
    }

    public InPlaceEditor getInPlaceEditorForGraphic(EditInteractor editInteractor, InPlaceEditContext initialContext) {
        InPlaceEditorProvider provider = providers.get(initialContext.getSubObject().getName());
        return provider == null ? null : provider.getInPlaceEditorForGraphic(editInteractor, initialContext);
    }
}
