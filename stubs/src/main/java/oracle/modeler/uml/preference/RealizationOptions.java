// Stand-in for the IDE's oracle.modeler.uml.preference.RealizationOptions, written from what the plug-in calls.
package oracle.modeler.uml.preference;

import oracle.modeler.preference.ui.PanelContentHandler;

public class RealizationOptions extends PanelContentHandler {
    public RealizationOptions(String name) {
        super(name);
    }
}
