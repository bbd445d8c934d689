// Stand-in for the IDE's oracle.modeler.shape.edit.InPlaceEditorProviderMap, written from what the plug-in calls.
package oracle.modeler.shape.edit;

import ilog.views.IlvGraphic;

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
        // A compartment row has no name of its own: the compartment holding it names its provider.
        InPlaceEditorProvider provider = null;
        for (IlvGraphic g = initialContext.getSubObject(); provider == null && g != null && g != initialContext.getMainObject(); g = g.getGraphicBag()) {
            provider = providers.get(g.getName());
        }
        return provider == null ? null : provider.getInPlaceEditorForGraphic(editInteractor, initialContext);
    }
}
