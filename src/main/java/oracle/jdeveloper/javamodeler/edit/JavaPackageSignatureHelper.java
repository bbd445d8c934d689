package oracle.jdeveloper.javamodeler.edit;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.util.IdeUtil;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.exception.JavaModelerException;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;

/**
 * Shows and edits the package of a class. Editing it moves the class to the new package while
 * keeping its name.
 */
public class JavaPackageSignatureHelper implements ContextualSignatureHelper {
    
    public JavaPackageSignatureHelper() {
    }

    /**
     * For an inner class the owner's qualified name is shown, e.g. "com.acme.Outer".
     */
    public String getSignature( ElementReference ref, ModelerContext context )
    {
        JavaClass jClass = (JavaClass)ref.get( context.getIdeContext() );
        String pName = jClass.getPackageName();
        // if the entity was selected as "inner", set package name to owner complete name 
        if( jClass.getOwningClass() != null ) {
             pName = jClass.getOwningClass().getQualifiedName();
        }
        return pName;
    }
    
    public boolean updateSignature( ElementReference ref, String signature, ModelerContext context)  throws Exception
    {
        // An invalid package name throws "InvalidName" with the name followed by "package", before
        // the class is resolved.
        if( !IdeUtil.isPackageIdentifier(signature) ) {
            
            List<String> pList = new ArrayList<String>(2);
            pList.add(signature);
            pList.add("package");
            throw new JavaModelerException(new JavaAlertData( "InvalidName",  pList));
        }
        
        SourceClass sClass = (SourceClass)ref.get( context.getIdeContext() );
        MoveClassesCriteria criteria = new MoveClassesCriteria(true, false, null, null);
        JavaManager jManager = JavaManager.getJavaManager( context.getIdeContext().getProject() );
        String packageName = sClass.getPackageName();
        // The class keeps its simple name and only the package changes; for an inner class the
        // source package is its owner's qualified name, as the signature shows it.
        if( sClass.getOwningClass() != null ) {
            packageName = sClass.getOwningClass().getQualifiedName();
        }
        criteria.addClassMove(jManager, packageName, sClass.getName(), signature, sClass.getName());
        RefactoringManager.getRefactoringManager().moveClasses(context.getIdeContext(), criteria, false);
        return true;
    }
}
