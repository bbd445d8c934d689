// Stand-in for the IDE's oracle.modeler.uml.preference.ClassifierOptions, written from what the plug-in calls.
package oracle.modeler.uml.preference;

import oracle.modeler.preference.ui.PanelContentHandler;

public class ClassifierOptions extends PanelContentHandler {
    public ClassifierOptions(String name) {
        super(name);
    }
}
