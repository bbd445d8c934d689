// Stand-in for the IDE's oracle.modeler.uml.preference.AssociationOptions, written from what the plug-in calls.
package oracle.modeler.uml.preference;

import oracle.modeler.preference.ui.PanelContentHandler;

public class AssociationOptions extends PanelContentHandler {
    public AssociationOptions(String name) {
        super(name);
    }
}
