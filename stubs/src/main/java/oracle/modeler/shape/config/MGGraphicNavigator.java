// Stand-in for the IDE's oracle.modeler.shape.config.MGGraphicNavigator, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;

import java.util.ArrayList;
import java.util.List;

import oracle.modeler.accessibility.GraphicNavigator;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.SingleLineText;

/** Items of a shape: its visible labels, the rows of its visible compartments and its nested shapes; of the diagram: its shapes and links. */
public class MGGraphicNavigator implements GraphicNavigator {
    public IlvGraphic getNext(IlvGraphic graphic) {
        IlvGraphicBag container = container(graphic);
        List<IlvGraphic> items = container == null ? List.of() : items(container);
        int i = items.indexOf(graphic);
        return i < 0 ? null : items.get((i + 1) % items.size());
    }

    public IlvGraphic getFirstChild(IlvGraphic graphic) {
        List<IlvGraphic> items = graphic instanceof IlvGraphicBag ? items((IlvGraphicBag) graphic) : List.of();
        return items.isEmpty() ? null : items.get(0);
    }

    public IlvGraphic getParent(IlvGraphic graphic) {
        IlvGraphicBag container = container(graphic);
        return container != null && ModelerConfig.getConfig(container) != null ? container : null;
    }

    private static IlvGraphicBag container(IlvGraphic graphic) {
        IlvGraphicBag bag = graphic.getGraphicBag();
        while (bag != null && bag.getGraphicBag() != null && ModelerConfig.getConfig(bag) == null) {
            bag = bag.getGraphicBag();
        }
        return bag;
    }

    private static List<IlvGraphic> items(IlvGraphicBag container) {
        List<IlvGraphic> items = new ArrayList<>();
        for (var e = container.getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            if (ModelerConfig.getConfig(g) != null || g instanceof SingleLineText && g.isVisible()) {
                items.add(g);
            } else if (g instanceof ListShape list && list.isVisible()) {
                list.getMembers().stream().filter(IlvGraphic::isVisible).forEach(items::add);
            }
        }
        return items;
    }
}
