// Stand-in for the IDE's oracle.modeler.accessibility.DefaultGraphicDescriptorCreator, written from what the plug-in calls.
package oracle.modeler.accessibility;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;

import java.util.ResourceBundle;

import oracle.modeler.shape.graphic.SingleLineText;

/** Names a part by the bundle's "<prefix><part name>.presentablename", else by its text (a shape by its "name" label). */
public class DefaultGraphicDescriptorCreator implements GraphicDescriptorCreator {
    private final ResourceBundle bundle;
    private final String keyPrefix;

    public DefaultGraphicDescriptorCreator(ResourceBundle bundle, String keyPrefix) {
        this.bundle = bundle;
        this.keyPrefix = keyPrefix;
    }

    public String getPresentableName(IlvGraphic graphic) {
        String key = keyPrefix + graphic.getName() + ".presentablename";
        if (graphic.getName() != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        IlvGraphic text = graphic instanceof IlvGraphicBag ? ((IlvGraphicBag) graphic).getObject("name") : graphic;
        return text instanceof SingleLineText ? ((SingleLineText) text).getLabel() : null;
    }
}
