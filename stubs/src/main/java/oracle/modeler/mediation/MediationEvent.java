// Stand-in for the IDE's oracle.modeler.mediation.MediationEvent, written from what the plug-in calls.
package oracle.modeler.mediation;

import ilog.views.IlvGraphic;

import java.util.Set;

import oracle.modeler.ref.ElementReference;

public class MediationEvent extends SimpleMediationEvent {
    private final Object sourceEvent;
    private final int kind;
    private final Set<ElementReference> references;
    private final Set<IlvGraphic> graphics;

    public MediationEvent(Object sourceEvent, int kind, Set<ElementReference> references, Set<IlvGraphic> graphics) {
        this.sourceEvent = sourceEvent;
        this.kind = kind;
        this.references = references;
        this.graphics = graphics;
    }

    public Object getSourceEvent() {
        return sourceEvent;
    }

    public int getKind() {
        return kind;
    }

    public Set<ElementReference> getReferences() {
        return references;
    }

    public Set<IlvGraphic> getGraphics() {
        return graphics;
    }
}
