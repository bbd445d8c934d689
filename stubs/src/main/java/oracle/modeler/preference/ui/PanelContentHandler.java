// Stand-in for the IDE's oracle.modeler.preference.ui.PanelContentHandler, written from what the plug-in calls.
package oracle.modeler.preference.ui;

public class PanelContentHandler {
    private final String name;

    public PanelContentHandler(String name) {
        this.name = name;
    }
}
