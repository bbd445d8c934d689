/*
 * Turns association edges of old diagrams into DIF. The edge base class builds the bridge, then
 * the old source-and-target reference is rewritten as a domain-qualified element id.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import oracle.diagram.dif.CoreSemanticModelBridge;
import oracle.diagram.dif.SemanticModelBridge;
import oracle.diagram.oppparse.OPPElementReference;
import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.modeler.bmmigrate.dif.DIFDiagramVisitor;
import oracle.modeler.bmmigrate.dif.shape.EdgeShapeTransformer;

public class JavaAssociationTransformer extends EdgeShapeTransformer {

    public JavaAssociationTransformer(String domainPrefix)
    {
        super(domainPrefix);
    }

    @Override
    protected SemanticModelBridge createSemanticModelBridge(DIFDiagramVisitor visitor, OPPTopLevelShape shape)
    {
        CoreSemanticModelBridge smb = (CoreSemanticModelBridge) super.createSemanticModelBridge(visitor, shape);
        // the element reference holds the source and target references separated by "::"
        OPPElementReference ref = shape.getPrimaryElementReference();
        String oldId = ref.getValue();
        // Example with prefix JAVA and old value A::B: the split gives [A, B] and the new id is
        // JAVA:JIDA;;A;;###;;B. Text after a second :: is dropped. A value with no :: makes
        // splitId[1] throw ArrayIndexOutOfBoundsException.
        String[] splitId = oldId.split("::");
        String newId = getDomainPrefix()+":"+"JIDA"+";;"+
                            splitId[0]+";;###;;"+
                            splitId[1];
        smb.setElement(newId);
        return smb;
    }
}
