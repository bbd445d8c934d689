/*
 * Turns class-like shapes of old diagrams into DIF. The constructor maps three old compartment
 * names onto the Java compartment shape ids. createSemanticModelBridge rewrites the primary
 * element reference into an id carrying the domain prefix and the type code given at construction.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import oracle.diagram.dif.CoreSemanticModelBridge;
import oracle.diagram.dif.SemanticModelBridge;
import oracle.diagram.oppparse.OPPElementReference;
import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.modeler.bmmigrate.dif.DIFDiagramVisitor;
import oracle.modeler.bmmigrate.dif.shape.ClassifierShapeTransformer;

// converts classifier shapes of OPP diagrams to DIF
public class JavaClassifierTransformer extends ClassifierShapeTransformer {
	/**
	 * Type code placed after the domain prefix, such as JIDC, JIDI or JIDE as chosen by
	 * JavaShapeRecognizer and JavaEnumTransformer.
	 */
	private final String _jidType;
	
	public JavaClassifierTransformer(String domainPrefix, String jidType)
	{
		super(domainPrefix);
		_jidType = jidType;
		
		addInternalShapeMapping("attributesOfClass","FieldCompartment");
		addInternalShapeMapping("operationsOfClass","MethodCompartment");
		addInternalShapeMapping("otherInfoOfClass","InnerCompartment");
	}
	
	protected final String getJIDType()
	{
		return _jidType;
	}

	@Override
	protected SemanticModelBridge createSemanticModelBridge(
			DIFDiagramVisitor visitor, OPPTopLevelShape shape) 
	{
		CoreSemanticModelBridge smb = 
			(CoreSemanticModelBridge) super.createSemanticModelBridge(visitor, shape);
						
		OPPElementReference ref = shape.getPrimaryElementReference();
		String oldId = ref.getValue();
		// Only references starting with JID;; are accepted, and substring(5) drops those five
		// characters; any other value throws IllegalArgumentException. Example: prefix JAVA, type
		// JIDC, value JID;;com/x/Foo gives JAVA:JIDC;;com.x.Foo.
		if(oldId.startsWith("JID;;"))
		{
			String newId = getDomainPrefix()+":"+getJIDType()+";;"+
					oldId.substring(5);
		
			// Every slash in the whole id becomes a dot, turning path-style names into dotted
			// names.
			smb.setElement(newId.replace('/','.'));
			
			return smb;
		}
		else
			throw new IllegalArgumentException("unrecognized element reference: "+ref.getValue());
	}	
}
