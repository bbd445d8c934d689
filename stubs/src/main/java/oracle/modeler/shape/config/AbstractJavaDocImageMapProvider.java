// Stand-in for the IDE's oracle.modeler.shape.config.AbstractJavaDocImageMapProvider, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import oracle.diagram.javadoc.GenerationContext;
import oracle.modeler.config.ModelerConfig;

public abstract class AbstractJavaDocImageMapProvider implements JavaDocImageMapProvider {
    private final ModelerConfig config;

    protected AbstractJavaDocImageMapProvider(ModelerConfig config) {
        this.config = config;
    }

    protected abstract String getHref(GenerationContext context, IlvGraphic graphic);

    protected String processInternalGraphics(GenerationContext context, IlvManager rootManager,
                                             IlvTransformer transformer, double offsetX, double offsetY,
                                             IlvGraphic parentGraphic) {
        return null;
    }

    protected String buildAreaTag(String href, IlvRect rect, double offsetX, double offsetY) {
        if (href == null || rect == null) {
            return null;
        }
        long x = Math.round(rect.x - offsetX);
        long y = Math.round(rect.y - offsetY);
        return "<area shape=\"rect\" coords=\"" + x + "," + y + "," + Math.round(x + rect.width) + ","
            + Math.round(y + rect.height) + "\" href=\"" + href + "\">";
    }
}
