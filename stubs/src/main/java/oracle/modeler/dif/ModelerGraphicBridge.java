// Stand-in for the IDE's oracle.modeler.dif.ModelerGraphicBridge, written from what the plug-in calls.
package oracle.modeler.dif;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.diagram.framework.readonly.LinkReadOnlyPlugin;
import oracle.diagram.framework.readonly.ModificationContext;
import oracle.ide.Ide;
import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.CreateContext;
import oracle.modeler.shape.config.EdgeConfig;
import oracle.modeler.shape.config.GraphicPropertyUpdater;
import oracle.modeler.shape.config.LinkEndAcceptor;
import oracle.modeler.shape.config.LinkEndReparentor;
import oracle.modeler.shape.config.NodeConfig;
import oracle.modeler.shape.config.SemanticModelCreator;
import oracle.modeler.shape.edit.ModelerEditInteractor;
import oracle.modeler.shape.graphic.ListShape;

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
        post(DIAGRAM_ADD, connect(refs));
    }

    private List<IlvGraphic> connect(ElementReference[] refs) {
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
        return added;
    }

    public void verifyConnections(Collection<? extends ElementReference> refs) {
        verifyConnections(refs.toArray(new ElementReference[0]));
    }

    /**
     * Writes the diagram file: for each shape its position and element reference id, its shown compartments and
     * the preferences set on it, then each link's element reference id.
     */
    public void save(Path file) throws IOException {
        StringBuilder nodes = new StringBuilder();
        StringBuilder links = new StringBuilder();
        for (IlvGraphic g : children(context.getExtension(IlvManager.class))) {
            ModelerConfig config = ModelerConfig.getConfig(g);
            ElementReference ref = ElementReferenceManager.getElementReference(g);
            if (config instanceof EdgeConfig && ref != null) {
                links.append("link ").append(ref.getId()).append('\n');
            } else if (config instanceof NodeConfig && ref != null) {
                IlvRect at = g.boundingBox(null);
                nodes.append("node ").append(Math.round(at.x)).append(' ').append(Math.round(at.y)).append(' ').append(ref.getId()).append('\n');
                for (IlvGraphic part : children((IlvGraphicBag) g)) {
                    if (part instanceof ListShape && part.isVisible()) {
                        nodes.append("  compartment ").append(part.getName()).append('\n');
                    }
                }
                PreferencesProvider provider = (PreferencesProvider) config.getExtension(PreferencesProvider.class);
                Map<String, Object> prefs = provider == null ? Map.of() : new TreeMap<>(provider.getPreferenceStore(g).getValues());
                prefs.forEach((name, value) -> nodes.append("  pref ").append(name).append(' ')
                    .append(value instanceof Color c ? c.getRGB() : value).append('\n'));
            }
        }
        Files.writeString(file, nodes.append(links));
    }

    /**
     * Reads a diagram file back: each id through ElementReferenceFactory.createFromId (an element that no longer
     * resolves is left out), each shape with its preferences and shown compartments, then DIF_LOAD is posted.
     */
    public void load(Path file) throws IOException {
        List<IlvGraphic> loaded = new ArrayList<>();
        List<ElementReference> links = new ArrayList<>();
        List<String> lines = Files.readAllLines(file);
        for (int i = 0, end; i < lines.size(); i = end) {
            String[] w = lines.get(i).split(" ", 4);
            end = i + 1;
            while (end < lines.size() && lines.get(end).startsWith("  ")) {
                end++;
            }
            if (w[0].equals("link")) {
                links.add(resolve(w[1]));
            } else if (w[0].equals("node")) {
                IlvGraphic shape = loadNode(resolve(w[3]), Float.parseFloat(w[1]), Float.parseFloat(w[2]), lines.subList(i + 1, end));
                if (shape != null) {
                    loaded.add(shape);
                }
            }
        }
        loaded.addAll(connect(links.toArray(new ElementReference[0])));
        post(DIF_LOAD, loaded);
    }

    /** A shape whose "compartment" lines (when it has any) show those compartments only and whose "pref" lines set its preferences. */
    private IlvGraphic loadNode(ElementReference ref, float x, float y, List<String> lines) {
        IlvManager top = context.getExtension(IlvManager.class);
        ModelerConfig config = ref == null ? null : configFor(ref);
        if (!(config instanceof NodeConfig) || shapeOf(top, ref, false) != null) {
            return null;
        }
        IlvGraphic shape = ((NodeGraphicBridge) config.getExtension(NodeGraphicBridge.class)).createGraphic();
        PreferencesProvider provider = (PreferencesProvider) config.getExtension(PreferencesProvider.class);
        GraphicPropertyUpdater updater = (GraphicPropertyUpdater) config.getExtension(GraphicPropertyUpdater.class);
        PreferenceStore store = provider == null ? new PreferenceStore() : provider.getPreferenceStore(shape);
        List<String> shown = lines.stream().filter(l -> l.startsWith("  compartment ")).map(l -> l.substring(14).trim()).toList();
        for (IlvGraphic part : shown.isEmpty() || updater == null ? List.<IlvGraphic>of() : children((IlvGraphicBag) shape)) {
            PreferenceDefinition def = part instanceof ListShape ? updater.getPreference(part.getName()) : null;
            if (def != null && Boolean.FALSE.equals(store.getPreferenceValue(def)) == shown.contains(part.getName())) {
                store.setPreferenceValue(def, shown.contains(part.getName()));
            }
        }
        for (String line : lines) {
            String[] w = line.trim().split(" ", 3);
            PreferenceDefinition def = w[0].equals("pref") ? PreferenceDefinition.forName(w[1]) : null;
            Object old = def == null ? null : def.getDefaultValue();
            String text = w.length > 2 ? w[2] : "";
            if (def != null) {
                store.setPreferenceValue(def, old instanceof Boolean ? Boolean.valueOf(text) : old instanceof Integer
                    ? Integer.valueOf(text) : old instanceof Color ? new Color(Integer.parseInt(text), true) : text);
            }
        }
        shape.move(x, y);
        top.addObject(shape);
        bind(config, ref, shape);
        return shape;
    }

    private ElementReference resolve(String id) {
        try {
            ElementReference ref = context.getExtension(ElementReferenceFactory.class).createFromId(id);
            return ref != null && ref.get(context.getIdeContext()) != null ? ref : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The user draws a link with an edge config from one shape to another: the config's LinkEndAcceptor and
     * LinkReadOnlyPlugin may refuse it (null), else the link is put on the diagram and its SemanticModelCreator
     * attaches the model; a link left without an element reference is taken off again (null).
     */
    public IlvLinkImage drawLink(EdgeConfig config, IlvGraphic from, IlvGraphic to) throws Exception {
        LinkEndAcceptor acceptor = (LinkEndAcceptor) config.getExtension(LinkEndAcceptor.class);
        LinkReadOnlyPlugin readOnly = (LinkReadOnlyPlugin) config.getExtension(LinkReadOnlyPlugin.class);
        DiagramContext dc = context.getDiagramContext();
        ModificationContext.CreateLinkContext change = new ModificationContext.CreateLinkContext(from);
        if (acceptor != null && !(acceptor.acceptOrigin(new IlvPoint(), from) && acceptor.acceptDestination(new IlvPoint(), from, to))
            || readOnly != null && (readOnly.isReadOnly(dc, change) || !readOnly.isWritable(dc, change) && !readOnly.setWritable(dc, change))) {
            return null;
        }
        IlvManager top = context.getExtension(IlvManager.class);
        IlvLinkImage link = ((EdgeGraphicBridge) config.getExtension(EdgeGraphicBridge.class)).createLink(from, to, null);
        ModelerConfig.setConfig(link, config);
        top.addObject(link);
        return Ide.perform(() -> context.getExtension(MediationManager.class).batch(() -> {
            try {
                ((SemanticModelCreator) config.getExtension(SemanticModelCreator.class))
                    .attachModel(new CreateContext(context, link, top, dc.getView()));
            } finally {
                if (ElementReferenceManager.getElementReference(link) == null) {
                    top.removeObject(link);
                }
            }
            if (link.getGraphicBag() == null) {
                return null;
            }
            bind(config, ElementReferenceManager.getElementReference(link), link);
            post(DIAGRAM_ADD, List.of(link));
            return link;
        }));
    }

    /**
     * The user drags one end of a link (the source end when isSrc) onto another shape: refused (false) by the
     * config's LinkEndReparentor, LinkEndAcceptor or LinkReadOnlyPlugin, else the reparentor changes the model
     * and, when it succeeds, the link's end moves.
     */
    public boolean reconnectLink(IlvLinkImage link, boolean isSrc, IlvGraphic newEnd) throws Exception {
        ModelerConfig config = ModelerConfig.getConfig(link);
        LinkEndReparentor reparentor = (LinkEndReparentor) config.getExtension(LinkEndReparentor.class);
        LinkEndAcceptor acceptor = (LinkEndAcceptor) config.getExtension(LinkEndAcceptor.class);
        LinkReadOnlyPlugin readOnly = (LinkReadOnlyPlugin) config.getExtension(LinkReadOnlyPlugin.class);
        DiagramContext dc = context.getDiagramContext();
        IlvGraphic from = isSrc ? newEnd : link.getFrom();
        IlvGraphic to = isSrc ? link.getTo() : newEnd;
        ModificationContext.ReconnectLinkContext change =
            new ModificationContext.ReconnectLinkContext(link, isSrc, isSrc ? link.getFrom() : link.getTo(), newEnd);
        if (reparentor == null || !reparentor.canReparentLinkEnd(link)
            || acceptor != null && !(acceptor.acceptOrigin(new IlvPoint(), from) && acceptor.acceptDestination(new IlvPoint(), from, to))
            || readOnly != null && (readOnly.isReadOnly(dc, change) || !readOnly.isWritable(dc, change) && !readOnly.setWritable(dc, change))) {
            return false;
        }
        return Ide.perform(() -> context.getExtension(MediationManager.class).batch(() -> {
            boolean done = reparentor.reparentLinkEnd(link, isSrc, new LinkEndReparentor.EdgeContext(context.getIdeContext(), from, to));
            if (done) {
                link.setFrom(from);
                link.setTo(to);
            }
            return done;
        }));
    }

    /**
     * The user puts a new element from a palette node config at a point of parent (the diagram, or a shape to nest it in):
     * the shape is made and its config's SemanticModelCreator attaches the model; returns the interactor it pushed on
     * the view (the in-place name editor), or null.
     */
    public ModelerEditInteractor createNode(NodeConfig config, IlvGraphicBag parent, IlvPoint at) throws Exception {
        IlvManagerView view = context.getDiagramContext().getView();
        view.pushInteractor(null);
        Ide.perform(() -> {
            IlvGraphicBag bag = parent == null ? context.getExtension(IlvManager.class) : parent;
            IlvGraphic shape = ((NodeGraphicBridge) config.getExtension(NodeGraphicBridge.class)).createGraphic();
            shape.move(at.x, at.y);
            bag.addObject(shape);
            bind(config, null, shape);
            ((SemanticModelCreator) config.getExtension(SemanticModelCreator.class))
                .attachModel(new CreateContext(context, shape, bag, view));
            return null;
        });
        return view.getInteractor() instanceof ModelerEditInteractor editor ? editor : null;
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
