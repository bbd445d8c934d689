/*
 * Chooses a DIF transformer for each old Java shape type name and names java_diagram as the target
 * diagram type. The six transformers are static, shared by every recognizer instance, and all use
 * the JAVA prefix. Classes, interfaces and enums differ by the codes JIDC, JIDI and JIDE, and
 * extends and implements edges by JIDEXT and JIDIMP.
 */
package oracle.jdeveloper.javamodeler.bmmigrate;

import oracle.modeler.bmmigrate.dif.DIFShapeTransformer;
import oracle.modeler.bmmigrate.dif.recognizer.AbstractShapeRecognizer;

public class JavaShapeRecognizer extends AbstractShapeRecognizer {
	
	private static final JavaClassifierTransformer _classTx = 
		new JavaClassifierTransformer("JAVA","JIDC");
	private static final JavaClassifierTransformer _interfaceTx = 
		new JavaClassifierTransformer("JAVA","JIDI");
	private static final JavaClassifierTransformer _enumTx = 
		new JavaEnumTransformer("JAVA");
	private static final JavaEdgeTransformer _extendsTx = 
		new JavaEdgeTransformer("JAVA","JIDEXT");
	private static final JavaEdgeTransformer _implementsTx = 
		new JavaEdgeTransformer("JAVA","JIDIMP");
	private static final JavaAssociationTransformer _associationTx = 
		new JavaAssociationTransformer("JAVA");

	public JavaShapeRecognizer()
	{
	}

	@Override
    protected DIFShapeTransformer recognizeType(String type) 
	{
        if ("JavaClass".equals(type)) {
            return _classTx;
        } else if ("JavaInterface".equals(type)) {
            return _interfaceTx;
        } else if ("JavaEnum".equals(type)) {
            return _enumTx;
        } else if ("JavaExtends".equals(type)) {
            return _extendsTx;
        } else if ("JavaImplements".equals(type)) {
            return _implementsTx;
        } else if ("JavaAssociation".equals(type)) {
            return _associationTx;
        }

        // Any other type name, including null, yields null. A null type does not throw, because
        // equals is called on the literals.
        return null;
    }

	/**
	 * Same diagram type that BMMigrateAddin maps the oxd_java suffix onto.
	 */
	public String getPreferredDiagramType() {
		return "java_diagram";
	}

}
