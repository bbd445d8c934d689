// Stand-in for the IDE's oracle.modeler.config.ModelerContext, written from what the plug-in calls.
package oracle.modeler.config;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.controller.modular.ModularControllerPlugin;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.dragdrop.handler.ModularDropHandler;
import oracle.diagram.framework.selection.IdeSelectablePlugin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.modeler.controller.core.MenuExtension;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.graphic.LabelledLinkImage;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.SingleLineText;
import oracle.modeler.undo.ModelerUndoableStepManager;

public class ModelerContext {
    static final Map<Object, ModelerContext> CONTEXTS = new WeakHashMap<>();
    private final Context ideContext;
    private final Map<Class<?>, Object> extensions = new HashMap<>();
    private DiagramContext diagramContext;
    private GraphicGrouper selection;

    public ModelerContext(Context ideContext) {
        this.ideContext = ideContext;
    }

    /**
     * Opens the diagram file name (relative to the project folder; ".java_diagram" when no suffix is given)
     * with the component and configs that the manifest names for its diagram type.
     */
    public static ModelerContext openDiagram(Project project, String name) throws Exception {
        Ide.start();
        String file = name.indexOf('.', name.lastIndexOf('/') + 1) < 0 ? name + ".java_diagram" : name;
        Element type = Ide.getDiagramType(file.substring(file.lastIndexOf('.') + 1));
        if (type == null) {
            throw new IllegalArgumentException("No diagram type registered for " + file);
        }
        Ide.setActiveProject(project);
        Context ideContext = new Context(project, NodeFactory.findOrCreate(new URL(project.getURL(), file)));
        IlvGrapher grapher = new IlvGrapher();
        DiagramContext diagramContext = new DiagramContext(ideContext, new IlvManagerView(grapher));
        DiagramDropPlugin dropPlugin = new DiagramDropPlugin();
        dropPlugin.setDropHandler(TransferableContext.contextFlavor, new ModularDropHandler());
        diagramContext.addPlugin(new ModularControllerPlugin());
        diagramContext.addPlugin(dropPlugin);

        ModelerContext context = new ModelerContext(ideContext);
        context.diagramContext = diagramContext;
        CONTEXTS.put(diagramContext, context);
        CONTEXTS.put(grapher, context);
        ModelerComponent component = (ModelerComponent) Ide.newInstance(type.getAttribute("component"));
        component.type = type.getAttribute("id");
        component.context = context;
        component.rootConfig = (ModelerConfig) Ide.newInstance(type.getAttribute("root-config"));
        component.rootConfig.type = component.type;
        component.rootConfig.parent = component;
        NodeList items = type.getElementsByTagName("config");
        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            ModelerConfig config = (ModelerConfig) Ide.newInstance(item.getAttribute("class"));
            config.type = item.getAttribute("type");
            config.parent = component.rootConfig;
            component.configs.add(config);
        }
        context.putExtension(IlvManager.class, grapher);
        context.putExtension(IlvGrapher.class, grapher);
        context.putExtension(ModelerComponent.class, component);
        context.putExtension(ElementReferenceFactory.class, new ElementReferenceFactory());
        context.putExtension(ElementReferenceManager.class, new ElementReferenceManager());
        context.putExtension(MediationManager.class, new MediationManager(context));
        context.putExtension(ModelerGraphicBridge.class, new ModelerGraphicBridge(context));
        context.putExtension(MenuExtension.class, new MenuExtension());
        context.putExtension(ModelerUndoableStepManager.class, new ModelerUndoableStepManager());

        component.initConfig();
        component.rootConfig.initConfig();
        for (ModelerConfig config : component.configs) {
            config.initConfig();
        }
        DiagramExtension diagramExtension = (DiagramExtension) component.rootConfig.getExtension(DiagramExtension.class);
        if (diagramExtension != null) {
            diagramExtension.getExtensions(component.rootConfig).forEach(context::putExtension);
        }
        component.install(diagramContext);
        component.install(context);
        if (Files.isRegularFile(context.file())) {
            context.getExtension(ModelerGraphicBridge.class).load(context.file());
        }
        return context;
    }

    /** The user saves the diagram: its file gets each graphic's element reference id (ModelerGraphicBridge.save). */
    public void save() throws Exception {
        getExtension(ModelerGraphicBridge.class).save(file());
        ideContext.getNode().markDirty(false);
    }

    private Path file() throws Exception {
        return Path.of(ideContext.getNode().getURL().toURI());
    }

    public static ModelerContext getContext(DiagramContext diagramContext) {
        return CONTEXTS.get(diagramContext);
    }

    public static ModelerContext getContext(IlvGraphic graphic) {
        for (IlvGraphic g = graphic; g != null; g = g.getGraphicBag()) {
            ModelerContext context = CONTEXTS.get(g);
            if (context != null) {
                return context;
            }
        }
        return null;
    }

    public Context getIdeContext() {
        return ideContext;
    }

    public DiagramContext getDiagramContext() {
        return diagramContext;
    }

    /** The user selects graphics (shapes and links, or compartment rows as subselection); the IDE's selection
     *  becomes what the selected graphics' IdeSelectablePlugins answer. */
    public GraphicGrouper select(IlvGraphic... graphics) {
        selection = new GraphicGrouper(this, graphics);
        List<oracle.ide.model.Element> ide = new ArrayList<>();
        for (IlvGraphic g : graphics) {
            ModelerConfig config = ModelerConfig.getConfig(g);
            Object plugin = config == null ? null : config.getExtension(IdeSelectablePlugin.class);
            oracle.ide.model.Element[] elements = plugin == null ? null : ((IdeSelectablePlugin) plugin).getIdeSelection(diagramContext, g);
            ide.addAll(elements == null ? List.of() : List.of(elements));
        }
        ideContext.setSelection(ide.toArray(new oracle.ide.model.Element[0]));
        return selection;
    }

    public GraphicGrouper getSelection() {
        return selection != null ? selection : new GraphicGrouper(this);
    }

    /** The user closes the diagram: the component is deinstalled from it. */
    public void close() {
        getExtension(ModelerComponent.class).deinstall(this);
    }

    public void putExtension(Class<?> key, Object extension) {
        extensions.put(key, extension);
    }

    public <T> T getExtension(Class<T> key) {
        return key.cast(extensions.get(key));
    }

    /** The diagram as text: each shape with its visible labels and compartment rows, then each link. */
    public String print() {
        String path = ideContext.getNode().getURL().getPath();
        StringBuilder out = new StringBuilder("Diagram ").append(path.substring(path.lastIndexOf('/') + 1)).append('\n');
        IlvManager manager = getExtension(IlvManager.class);
        printShapes(out, manager, "");
        for (IlvGraphicEnumeration e = manager.getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            if (g instanceof IlvLinkImage link && ModelerConfig.getConfig(g) != null) {
                out.append("Link ").append(ModelerConfig.getConfig(g).getType()).append(' ')
                   .append(shapeName(link.getFrom())).append(" -> ").append(shapeName(link.getTo())).append('\n');
                if (link instanceof LabelledLinkImage labelled) {
                    for (SingleLineText label : labelled.getLabels()) {
                        printLabel(out, label, "  ");
                    }
                }
            }
        }
        return out.toString();
    }

    private static void printShapes(StringBuilder out, IlvGraphicBag bag, String indent) {
        for (IlvGraphicEnumeration e = bag.getObjects(); e.hasMoreElements();) {
            IlvGraphic shape = e.nextElement();
            if (shape instanceof IlvLinkImage || !(shape instanceof IlvGraphicBag) || ModelerConfig.getConfig(shape) == null) {
                continue;
            }
            out.append(indent).append("Shape ").append(ModelerConfig.getConfig(shape).getType()).append('\n');
            for (IlvGraphicEnumeration p = ((IlvGraphicBag) shape).getObjects(); p.hasMoreElements();) {
                IlvGraphic part = p.nextElement();
                if (part instanceof SingleLineText label) {
                    printLabel(out, label, indent + "  ");
                } else if (part instanceof ListShape list && list.isVisible()) {
                    out.append(indent).append("  ").append(list.getName()).append('\n');
                    for (IlvGraphic row : list.getMembers()) {
                        out.append(indent).append("    ").append(text((SingleLineText) row)).append('\n');
                    }
                }
            }
            printShapes(out, (IlvGraphicBag) shape, indent + "  ");
        }
    }

    private static void printLabel(StringBuilder out, SingleLineText label, String indent) {
        if (label.isVisible() && label.getLabel() != null && !label.getLabel().isEmpty()) {
            out.append(indent).append(label.getName()).append(": ").append(text(label)).append('\n');
        }
    }

    private static String text(SingleLineText label) {
        Font font = label.getFont();
        String text = label.getLabel();
        if (font.isItalic()) {
            text += " [italic]";
        }
        if (TextAttribute.UNDERLINE_ON.equals(font.getAttributes().get(TextAttribute.UNDERLINE))) {
            text += " [underlined]";
        }
        return text;
    }

    private static String shapeName(IlvGraphic shape) {
        IlvGraphic name = shape instanceof IlvGraphicBag ? ((IlvGraphicBag) shape).getObject("name") : null;
        return name instanceof SingleLineText ? ((SingleLineText) name).getLabel() : String.valueOf(shape.getName());
    }
}
