// Stand-in for the IDE's oracle.modeler.shape.config.JavaDocImageMapProvider, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.util.ArrayList;
import java.util.List;

import oracle.diagram.javadoc.GenerationContext;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;

public interface JavaDocImageMapProvider {
    /** The area tags of a top-level graphic and of what it holds, in image coordinates (offset subtracted). */
    String getAreas(GenerationContext context, IlvManager rootManager, IlvTransformer transformer, double offsetX,
                    double offsetY, IlvGraphic graphic);

    /** What the IDE's Javadoc publishing writes beside a diagram's image: the diagram's image map. */
    static String createImageMap(ModelerContext diagram, GenerationContext context) {
        IlvManager manager = diagram.getExtension(IlvManager.class);
        IlvTransformer transformer = new IlvTransformer();
        List<IlvGraphic> shapes = new ArrayList<>();
        double offsetX = Double.MAX_VALUE;
        double offsetY = Double.MAX_VALUE;
        for (var e = manager.getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            if (ModelerConfig.getConfig(g) != null) {
                IlvRect box = g.boundingBox(transformer);
                offsetX = Math.min(offsetX, box.x);
                offsetY = Math.min(offsetY, box.y);
                shapes.add(g);
            }
        }
        StringBuilder map = new StringBuilder("<map name=\"").append(context.getMapName()).append("\">\n");
        for (IlvGraphic shape : shapes) {
            Object provider = ModelerConfig.getConfig(shape).getExtension(JavaDocImageMapProvider.class);
            if (provider != null) {
                String areas = ((JavaDocImageMapProvider) provider)
                    .getAreas(context, manager, transformer, offsetX, offsetY, shape);
                map.append(areas == null ? "" : areas);
            }
        }
        return map.append("</map>\n").toString();
    }
}
