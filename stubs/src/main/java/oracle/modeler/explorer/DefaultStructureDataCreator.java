// Stand-in for the IDE's oracle.modeler.explorer.DefaultStructureDataCreator, written from what the plug-in calls.
package oracle.modeler.explorer;

import ilog.views.IlvGraphic;
import oracle.diagram.dif.DiagramElement;
import oracle.ide.Context;
import oracle.modeler.ref.ElementReference;

/** An entry named by the reference's id and typed by its type; none without a reference. */
public class DefaultStructureDataCreator implements StructureDataCreator {
    public StructureData createStructureData(Context context, ElementReference ref, IlvGraphic graphic,
                                             DiagramElement diagramElement) {
        return ref == null ? null : new StructureData(null, ref.getId(), String.valueOf(ref.getType()));
    }
}
