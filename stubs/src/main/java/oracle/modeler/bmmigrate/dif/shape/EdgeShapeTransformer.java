// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.shape.EdgeShapeTransformer, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif.shape;

import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.modeler.bmmigrate.dif.DIFDiagramVisitor;
import oracle.modeler.bmmigrate.dif.DIFShapeTransformer;

public class EdgeShapeTransformer extends DIFShapeTransformer {
    public EdgeShapeTransformer(String domainPrefix) {
        super(domainPrefix);
    }

    public void transform(DIFDiagramVisitor visitor, OPPTopLevelShape shape) {
        visitor.addLink(newElementId(visitor, shape));
    }
}
