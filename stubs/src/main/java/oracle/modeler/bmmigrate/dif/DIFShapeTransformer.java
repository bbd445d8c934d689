// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.DIFShapeTransformer, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif;

import oracle.diagram.dif.CoreSemanticModelBridge;
import oracle.diagram.dif.SemanticModelBridge;
import oracle.diagram.oppparse.OPPTopLevelShape;

public abstract class DIFShapeTransformer {
    private final String domainPrefix;

    protected DIFShapeTransformer(String domainPrefix) {
        this.domainPrefix = domainPrefix;
    }

    public String getDomainPrefix() {
        return domainPrefix;
    }

    protected SemanticModelBridge createSemanticModelBridge(DIFDiagramVisitor visitor, OPPTopLevelShape shape) {
        return new CoreSemanticModelBridge();
    }

    /** Adds the new graphic of an old shape to the visitor's diagram. */
    public abstract void transform(DIFDiagramVisitor visitor, OPPTopLevelShape shape);

    protected String newElementId(DIFDiagramVisitor visitor, OPPTopLevelShape shape) {
        return ((CoreSemanticModelBridge) createSemanticModelBridge(visitor, shape)).getElement();
    }
}
