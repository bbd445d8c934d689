// Stand-in for the IDE's oracle.modeler.uml.config.ClassifierMediator, written from what the plug-in calls.
package oracle.modeler.uml.config;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.NodeConfig;
import oracle.modeler.shape.graphic.SingleLineText;

public abstract class ClassifierMediator extends Mediator {
    protected ClassifierMediator(NodeConfig config) {
        super(config);
    }

    /** Shapes whose element has resolved; a shape not yet resolved (being created, not yet found) is kept. */
    private final Set<IlvGraphic> resolved = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * A shape whose element is gone after a semantic update leaves the diagram; one whose element never resolved
     * only shows the name its reference holds.
     */
    @Override
    protected void update(ModelerContext context, MediationEvent event, IlvGraphic graphic) throws Exception {
        ElementReference ref = ElementReferenceManager.getElementReference(graphic);
        Object element = ref == null ? null : ref.get(context.getIdeContext());
        if (element == null && event.getKind() == MediationManager.SEMANTIC_UPDATE && resolved.remove(graphic)) {
            context.getExtension(MediationManager.class).invokeLater(
                () -> context.getExtension(ModelerGraphicBridge.class).removeGraphics(new IlvGraphic[] {graphic}));
        } else if (element == null) {
            setLabel(graphic, "name", ref == null ? null : getName(context, ref));
        } else {
            resolved.add(graphic);
            updateGraphic(context, event, graphic, element);
        }
    }

    protected void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic, Object element)
        throws Exception {
        setLabel(graphic, "stereotype", getStereotype(context, element));
        setLabel(graphic, "package", getPackage(context, element));
        setLabel(graphic, "name", getName(context, element));
    }

    private static void setLabel(IlvGraphic graphic, String name, String text) {
        IlvGraphic label = graphic instanceof IlvGraphicBag ? ((IlvGraphicBag) graphic).getObject(name) : null;
        if (label instanceof SingleLineText) {
            ((SingleLineText) label).setLabel(text);
        }
    }

    protected String getName(ModelerContext context, ElementReference ref) throws Exception {
        return null;
    }

    protected String getPackage(ModelerContext context, Object element) throws Exception {
        return null;
    }

    /** Makes the nested shapes of grapher be exactly those of refs. */
    protected void verifyInternalShapeList(ModelerContext context, IlvGrapher grapher, ElementReference[] refs)
        throws Exception {
        List<ElementReference> wanted = Arrays.asList(refs);
        List<IlvGraphic> stale = new ArrayList<>();
        for (IlvGraphicEnumeration e = grapher.getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            if (ModelerConfig.getConfig(g) instanceof NodeConfig && !wanted.contains(ElementReferenceManager.getElementReference(g))) {
                stale.add(g);
            }
        }
        ModelerGraphicBridge bridge = context.getExtension(ModelerGraphicBridge.class);
        bridge.removeGraphics(stale);
        bridge.addNodes(grapher, new IlvPoint(), refs);
    }
}
