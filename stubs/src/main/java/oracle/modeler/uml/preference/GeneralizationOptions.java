// Stand-in for the IDE's oracle.modeler.uml.preference.GeneralizationOptions, written from what the plug-in calls.
package oracle.modeler.uml.preference;

import oracle.modeler.preference.ui.PanelContentHandler;

public class GeneralizationOptions extends PanelContentHandler {
    public GeneralizationOptions(String name) {
        super(name);
    }
}
