/*
 * Persistent reference to an association edge. It records the source class's package and class
 * path and the field name, and it resolves back to a fresh JavaAssociationID by looking the field
 * up again. init replaces the edge version, so _name holds the field rather than the target class.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

public class JavaAssociationReference extends JavaEdgeReference {
    
    public JavaAssociationReference(String id) {
        super(id);
    }
    
    public JavaAssociationReference(JavaEdgeID jEdgeID) {
        super(jEdgeID);
    }

    protected void init(JavaEdgeID jEdgeID) {
        _type = jEdgeID.getType();
        JavaClass fromClass = jEdgeID.getFromClass();
        _packagePath = fromClass.getPackageName();
        StringBuffer parentPath = new StringBuffer();
        // The path is built from the source class itself, and getFromClassFQName joins the package
        // and this path to name the source class.
        JOTManipulationUtil.buildParentClassPath(fromClass, parentPath);            
        _parentClassPath = parentPath.toString();        
        // For an edge id that is not an association id, _name is left as it was.
        if (jEdgeID instanceof JavaAssociationID){
            _name = ((JavaAssociationID)jEdgeID).getFieldName();
        }        
    }
    
    @Override
    public Object get(Context context) {
        // Returns null if the source class is not among the project's source classes or has no
        // field with the stored name. The target is recomputed from the field, not taken from the
        // stored data.
        JavaManager jotManager = JavaManager.getJavaManager(context.getProject());
        
        SourceClass fromClass = jotManager.getSourceClass(getFromClassFQName());
        if (fromClass != null){
            SourceFieldVariable sField = fromClass.getSourceFieldVariable(_name);
            if (sField != null){
                return new JavaAssociationID(sField, context.getProject());
            }
        }
        return null;
    }
}
