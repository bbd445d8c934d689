// Stand-in for the IDE's oracle.modeler.dif.ModelerGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.EdgeConfig;
import oracle.modeler.shape.config.GraphicPropertyUpdater;
import oracle.modeler.shape.config.NodeConfig;

/** Puts shapes and links for element references on the diagram, and takes them off. */
public class ModelerGraphicBridge {
    public static final int DIAGRAM_ADD = 101;
    public static final int DIAGRAM_REMOVE = 102;
    public static final int DIF_LOAD = 103;
    public static final int GRAPHIC_PARENT_CHANGE = 104;

    private static final float SPACING = 200;
    private final ModelerContext context;

    public ModelerGraphicBridge(ModelerContext context) {
        this.context = context;
    }

    /** One shape per reference not yet in manager, made by the config of the reference's type, in a row from location. */
    public void addNodes(IlvManager manager, IlvPoint location, ElementReference[] refs) {
        List<IlvGraphic> added = new ArrayList<>();
        for (ElementReference ref : refs) {
            ModelerConfig config = ref == null ? null : configFor(ref);
            if (!(config instanceof NodeConfig)) {
                ref = ref == null ? null : context.getExtension(ElementReferenceFactory.class)
                    .createFromElement(ref.get(context.getIdeContext()));
                config = ref == null ? null : configFor(ref);
            }
            if (!(config instanceof NodeConfig) || shapeOf(manager, ref, false) != null) {
                continue;
            }
            IlvGraphic shape = ((NodeGraphicBridge) config.getExtension(NodeGraphicBridge.class)).createGraphic();
            shape.move(location.x + SPACING * added.size(), location.y);
            manager.addObject(shape);
            bind(config, ref, shape);
            added.add(shape);
        }
        post(DIAGRAM_ADD, added);
    }

    /** Makes the links of refs that are not on the diagram yet and whose two ends (the edge config's EndFinder) are. */
    public void verifyConnections(ElementReference[] refs) {
        IlvManager top = context.getExtension(IlvManager.class);
        List<IlvGraphic> added = new ArrayList<>();
        for (ElementReference ref : refs) {
            ModelerConfig config = ref == null ? null : configFor(ref);
            if (!(config instanceof EdgeConfig) || !findGraphics(top, new ElementReference[] {ref}).isEmpty()
                || ref.get(context.getIdeContext()) == null) {
                continue;
            }
            ElementReference[] ends = ((EndFinder) config.getExtension(EndFinder.class)).findEnds(context, ref);
            IlvGraphic from = ends == null ? null : shapeOf(top, ends[0], true);
            IlvGraphic to = ends == null ? null : shapeOf(top, ends[1], true);
            if (from != null && to != null) {
                IlvLinkImage link = ((EdgeGraphicBridge) config.getExtension(EdgeGraphicBridge.class)).createLink(from, to, null);
                top.addObject(link);
                bind(config, ref, link);
                added.add(link);
            }
        }
        post(DIAGRAM_ADD, added);
    }

    public void verifyConnections(Collection<? extends ElementReference> refs) {
        verifyConnections(refs.toArray(new ElementReference[0]));
    }

    /** Takes the graphics, and the links attached to them, off the diagram. */
    public void removeGraphics(IlvGraphic[] graphics) {
        Set<IlvGraphic> removed = new LinkedHashSet<>();
        for (IlvGraphic graphic : graphics) {
            if (graphic.getGraphicBag() == null) {
                continue;
            }
            for (IlvGraphic g : all(context.getExtension(IlvManager.class))) {
                if (g instanceof IlvLinkImage link && (inside(link.getFrom(), graphic) || inside(link.getTo(), graphic))) {
                    link.getGraphicBag().removeObject(link);
                    removed.add(link);
                }
            }
            if (graphic.getGraphicBag() != null) {
                graphic.getGraphicBag().removeObject(graphic);
                removed.add(graphic);
            }
        }
        post(DIAGRAM_REMOVE, new ArrayList<>(removed));
    }

    public void removeGraphics(Collection<? extends IlvGraphic> graphics) {
        removeGraphics(graphics.toArray(new IlvGraphic[0]));
    }

    /** The shapes and links in manager (at any depth) bound to one of refs. */
    public Set<IlvGraphic> findGraphics(IlvManager manager, ElementReference[] refs) {
        List<ElementReference> wanted = Arrays.asList(refs);
        Set<IlvGraphic> found = new LinkedHashSet<>();
        for (IlvGraphic g : all(manager)) {
            if (ModelerConfig.getConfig(g) != null && wanted.contains(ElementReferenceManager.getElementReference(g))) {
                found.add(g);
            }
        }
        return found;
    }

    private ModelerConfig configFor(ElementReference ref) {
        return context.getExtension(ModelerComponent.class).getConfigForType(ref.getType());
    }

    private IlvGraphic shapeOf(IlvManager manager, ElementReference ref, boolean deep) {
        for (IlvGraphic g : deep ? all(manager) : children(manager)) {
            if (ModelerConfig.getConfig(g) instanceof NodeConfig && ref != null
                && ref.equals(ElementReferenceManager.getElementReference(g))) {
                return g;
            }
        }
        return null;
    }

    private void bind(ModelerConfig config, ElementReference ref, IlvGraphic graphic) {
        ModelerConfig.setConfig(graphic, config);
        context.getExtension(ElementReferenceManager.class).setElementReference(ref, graphic);
        GraphicPropertyUpdater updater = (GraphicPropertyUpdater) config.getExtension(GraphicPropertyUpdater.class);
        if (updater != null) {
            updater.updateGraphic(graphic);
        }
    }

    private void post(int kind, List<IlvGraphic> graphics) {
        if (graphics.isEmpty()) {
            return;
        }
        Set<ElementReference> refs = new LinkedHashSet<>();
        for (IlvGraphic g : graphics) {
            refs.add(ElementReferenceManager.getElementReference(g));
        }
        context.getExtension(MediationManager.class).postMediationEvents(new SimpleMediationEvent[] {
            new MediationEvent(this, kind, refs, new LinkedHashSet<>(graphics))});
    }

    private static boolean inside(IlvGraphic graphic, IlvGraphic container) {
        for (IlvGraphic g = graphic; g != null; g = g.getGraphicBag()) {
            if (g == container) {
                return true;
            }
        }
        return false;
    }

    private static List<IlvGraphic> children(IlvGraphicBag bag) {
        List<IlvGraphic> children = new ArrayList<>();
        for (IlvGraphicEnumeration e = bag.getObjects(); e.hasMoreElements();) {
            children.add(e.nextElement());
        }
        return children;
    }

    private static List<IlvGraphic> all(IlvGraphicBag bag) {
        List<IlvGraphic> all = new ArrayList<>();
        for (IlvGraphic g : children(bag)) {
            all.add(g);
            if (g instanceof IlvGraphicBag) {
                all.addAll(all((IlvGraphicBag) g));
            }
        }
        return all;
    }
}
