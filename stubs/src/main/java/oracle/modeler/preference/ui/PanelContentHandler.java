// Stand-in for the IDE's oracle.modeler.preference.ui.PanelContentHandler, written from what the plug-in calls.
package oracle.modeler.preference.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;

/** A named option page of the preferences dialog (no panel is drawn). */
public class PanelContentHandler {
    private final String name;

    public PanelContentHandler(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The preferences dialog's pages for a diagram's type: the page each config registered, by name, in manifest order. */
    public static Map<String, PanelContentHandler> getPages(ModelerContext diagram) {
        Map<String, PanelContentHandler> pages = new LinkedHashMap<>();
        for (ModelerConfig config : diagram.getExtension(ModelerComponent.class).getConfigs()) {
            if (config.getExtension(PanelContentHandler.class) instanceof PanelContentHandler page) {
                pages.putIfAbsent(page.getName(), page);
            }
        }
        return pages;
    }
}
