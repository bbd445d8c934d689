// Stand-in for the IDE's oracle.modeler.mediation.MediationManager, written from what the plug-in calls.
package oracle.modeler.mediation;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

/** Hands each posted event to the mediator of each graphic it concerns; events and invokeLater runnables run in order, on the caller's thread. */
public class MediationManager {
    public static final int SEMANTIC_CREATE = 1;
    public static final int SEMANTIC_UPDATE = 2;
    public static final int SEMANTIC_DELETE = 3;
    public static final int SEMANTIC_DESC_CHANGE = 4;
    public static final int SEMANTIC_ER_CHANGE = 5;

    private final ModelerContext context;
    private final Map<Integer, InterestMap> interestMaps = new HashMap<>();
    private final Deque<SimpleMediationEvent> events = new ArrayDeque<>();
    private final Deque<Runnable> runnables = new ArrayDeque<>();
    private boolean running;

    public MediationManager(ModelerContext context) {
        this.context = context;
    }

    public void postMediationEvents(SimpleMediationEvent[] posted) {
        events.addAll(Arrays.asList(posted));
        run();
    }

    public void invokeLater(Runnable runnable) {
        runnables.add(runnable);
        run();
    }

    /** Runs a user gesture with the events it posts held back until it is done, then dispatches them. */
    public <T> T batch(Callable<T> gesture) throws Exception {
        if (running) {
            return gesture.call();
        }
        running = true;
        try {
            return gesture.call();
        } finally {
            running = false;
            run();
        }
    }

    public InterestMap getInterestMap(int kind) {
        return interestMaps.computeIfAbsent(kind, k -> new InterestMap());
    }

    private void run() {
        if (running) {
            return;
        }
        running = true;
        try {
            while (!events.isEmpty() || !runnables.isEmpty()) {
                if (!events.isEmpty()) {
                    dispatch(events.poll());
                } else {
                    runnables.poll().run();
                }
            }
        } finally {
            running = false;
        }
    }

    /** A reference change: the graphics bound to each old reference are bound to its new one, then mediated. */
    private Collection<IlvGraphic> rebind(ERChangeEvent change) {
        Map<IlvGraphic, ElementReference> moved = new LinkedHashMap<>();
        for (Map.Entry<ElementReference, ElementReference> e : change.getOldNewMap().entrySet()) {
            for (IlvGraphic g : context.getExtension(ModelerGraphicBridge.class)
                     .findGraphics(context.getExtension(IlvManager.class), new ElementReference[] {e.getKey()})) {
                moved.put(g, e.getValue());
            }
        }
        moved.forEach((g, ref) -> context.getExtension(ElementReferenceManager.class).setElementReference(ref, g));
        return moved.keySet();
    }

    private void dispatch(SimpleMediationEvent posted) {
        if (!(posted instanceof MediationEvent event)) {
            return;
        }
        Collection<IlvGraphic> graphics = event instanceof ERChangeEvent change ? rebind(change) : event.getGraphics();
        if (graphics == null) {
            Set<ElementReference> refs = event.getReferences() == null ? Set.of() : event.getReferences();
            graphics = context.getExtension(ModelerGraphicBridge.class)
                .findGraphics(context.getExtension(IlvManager.class), refs.toArray(new ElementReference[0]));
        }
        for (IlvGraphic graphic : graphics) {
            ModelerConfig config = ModelerConfig.getConfig(graphic);
            Mediator mediator = config == null ? null : (Mediator) config.getExtension(Mediator.class);
            boolean onDiagram = ModelerContext.getContext(graphic) == context;
            if (mediator == null || !onDiagram && event.getKind() != ModelerGraphicBridge.DIAGRAM_REMOVE) {
                continue;
            }
            try {
                mediator.mediate(context, event, graphic);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ElementReference ref = ElementReferenceManager.getElementReference(graphic);
            InterestMap interested = interestMaps.get(event.getKind());
            if (interested != null && ref != null && onDiagram) {
                for (IlvGraphic other : interested.getInterestedGraphics(ref)) {
                    Set<IlvGraphic> target = Set.of(other);
                    if (other != graphic && events.stream().noneMatch(e -> e instanceof MediationEvent m
                            && m.getKind() == SEMANTIC_UPDATE && target.equals(m.getGraphics()))) {
                        events.add(new MediationEvent(ref, SEMANTIC_UPDATE,
                                                      Set.of(ElementReferenceManager.getElementReference(other)), target));
                    }
                }
            }
        }
    }
}
