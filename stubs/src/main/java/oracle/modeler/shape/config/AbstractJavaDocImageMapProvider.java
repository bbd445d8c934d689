// Stand-in for the IDE's oracle.modeler.shape.config.AbstractJavaDocImageMapProvider, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import oracle.diagram.javadoc.GenerationContext;
import oracle.modeler.config.ModelerConfig;

public abstract class AbstractJavaDocImageMapProvider implements JavaDocImageMapProvider {
    protected AbstractJavaDocImageMapProvider(ModelerConfig config) {
    }

    protected abstract String getHref(GenerationContext context, IlvGraphic graphic);

    public String getAreas(GenerationContext context, IlvManager rootManager, IlvTransformer transformer,
                           double offsetX, double offsetY, IlvGraphic graphic) {
        return processInternalGraphics(context, rootManager, transformer, offsetX, offsetY, graphic);
    }

    /** The areas of the shapes nested in parentGraphic (each by its own config's provider), then the parent's own area. */
    protected String processInternalGraphics(GenerationContext context, IlvManager rootManager,
                                             IlvTransformer transformer, double offsetX, double offsetY,
                                             IlvGraphic parentGraphic) {
        StringBuilder areas = new StringBuilder();
        if (parentGraphic instanceof IlvGraphicBag bag) {
            for (var e = bag.getObjects(); e.hasMoreElements();) {
                IlvGraphic nested = e.nextElement();
                ModelerConfig nestedConfig = ModelerConfig.getConfig(nested);
                Object provider = nestedConfig == null ? null : nestedConfig.getExtension(JavaDocImageMapProvider.class);
                if (provider != null) {
                    String s = ((JavaDocImageMapProvider) provider)
                        .getAreas(context, rootManager, transformer, offsetX, offsetY, nested);
                    areas.append(s == null ? "" : s);
                }
            }
        }
        String own = buildAreaTag(getHref(context, parentGraphic), parentGraphic.boundingBox(transformer), offsetX, offsetY);
        return areas.append(own == null ? "" : own).toString();
    }

    protected String buildAreaTag(String href, IlvRect rect, double offsetX, double offsetY) {
        if (href == null || rect == null) {
            return null;
        }
        long x = Math.round(rect.x - offsetX);
        long y = Math.round(rect.y - offsetY);
        return "<area shape=\"rect\" coords=\"" + x + "," + y + "," + Math.round(x + rect.width) + ","
            + Math.round(y + rect.height) + "\" href=\"" + href + "\">\n";
    }
}
