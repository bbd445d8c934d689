// Stand-in for the IDE's oracle.modeler.accessibility.DefaultGraphicDescriptorCreator, written from what the plug-in calls.
package oracle.modeler.accessibility;

import java.util.ResourceBundle;

public class DefaultGraphicDescriptorCreator implements GraphicDescriptorCreator {
    private final ResourceBundle bundle;
    private final String keyPrefix;

    public DefaultGraphicDescriptorCreator(ResourceBundle bundle, String keyPrefix) {
        this.bundle = bundle;
        this.keyPrefix = keyPrefix;
    }
}
