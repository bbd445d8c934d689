// Stand-in for the IDE's oracle.modeler.controller.presentation.DefaultViewAsHandler, written from what the plug-in calls.
package oracle.modeler.controller.presentation;

import oracle.modeler.config.ModelerConfig;

public class DefaultViewAsHandler implements ViewAsHandler {
    public DefaultViewAsHandler(ModelerConfig config) {
    }
}
