// Stand-in for the IDE's oracle.modeler.dif.EndFinder, written from what the plug-in calls.
package oracle.modeler.dif;

import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

public interface EndFinder {
    ElementReference[] findEnds(ModelerContext context, ElementReference ref);
}
