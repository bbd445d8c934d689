/*
 * Rewrites the element reference of old edge shapes as a DIF id. The id is built from the domain
 * prefix, an edge type code given at construction, and the source and target tokens of the old
 * space-separated value.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import oracle.diagram.dif.CoreSemanticModelBridge;
import oracle.diagram.dif.SemanticModelBridge;
import oracle.diagram.oppparse.OPPElementReference;
import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.modeler.bmmigrate.dif.DIFDiagramVisitor;
import oracle.modeler.bmmigrate.dif.shape.EdgeShapeTransformer;

public class JavaEdgeTransformer extends EdgeShapeTransformer {

	/**
	 * Edge type code, such as JIDEXT or JIDIMP, set once in the constructor.
	 */
	private String _edgeType;
	
    public JavaEdgeTransformer(String domainPrefix,String edgeType)
    {
        super(domainPrefix);
        _edgeType = edgeType;
    }

    @Override
    protected SemanticModelBridge createSemanticModelBridge(DIFDiagramVisitor visitor, OPPTopLevelShape shape)
    {
        CoreSemanticModelBridge smb = 
        	(CoreSemanticModelBridge) super.createSemanticModelBridge(visitor, shape);
        // the element reference holds space separated parts; the first is the source, the third the target
        OPPElementReference ref = shape.getPrimaryElementReference();
        String oldId = ref.getValue();
    	// Example with prefix JAVA, type JIDEXT and value A x B: the id is JAVA:JIDEXT;;A;;###;;B.
    	// The second token is ignored. Fewer than three tokens make splitId[2] throw
    	// ArrayIndexOutOfBoundsException.
    	String[] splitId = oldId.split(" ");
    	String newId = getDomainPrefix()+":"+
    	_edgeType+";;"+
    	splitId[0]+";;###;;"+
    	splitId[2];
    	smb.setElement(newId);

        return smb;
    }
}
