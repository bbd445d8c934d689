/*
 * Shows and edits the simple name of a Java class, interface or enumeration element in a model,
 * and creates the source element while the model reference is still temporary. getSignature
 * returns the stored name of a temporary reference, or otherwise the name of the resolved class.
 * updateSignature first validates the new name. It then either renames an existing source class
 * through the move-classes refactoring, keeping its container, or creates a new public top-level
 * type in its own file or an inner type inside the parent reference's class. After a creation it
 * posts a mediation event that maps the temporary reference to a reference for the created
 * element.
 */
package oracle.jdeveloper.javamodeler.edit;

import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.util.IdeUtil;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourcePackage;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.JavaModelerUtil;
import oracle.jdeveloper.javamodeler.bridge.JavaModelEventBridge;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.exception.JavaModelerException;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.ERChangeEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;

public class JavaNameSignatureHelper implements ContextualSignatureHelper {
    
    public JavaNameSignatureHelper() {       
    }
    
    public String getSignature( ElementReference ref, ModelerContext context ) {
        
        // Any other kind of reference gives an empty string.
        if( !(ref instanceof JavaClassElementReference) ) return "";
      
        JavaClassElementReference classRef = (JavaClassElementReference) ref;
        String className =  null;
        
        // A temporary reference has no source element yet, so its name is read from the reference
        // itself instead of being resolved.
        if( classRef.isTemporary() ) {
            className =  classRef.getName();
        }
        else {
            JavaClass jClass = (JavaClass)ref.get( context.getIdeContext() );
            className =  jClass.getName();
        }
        return className;
    }
    
    /**
     * The name is validated before anything else and an invalid one throws "InvalidName" with the
     * name followed by the element kind. Otherwise the method returns true even when nothing was
     * created, for example when the owner has no source element; only a new file whose creation
     * fails gives false.
     */
    public boolean updateSignature( ElementReference ref, String signature, ModelerContext context ) throws Exception {
        
        // check and initiate rename operation
        if( !IdeUtil.isJavaIdentifier(signature) ) {
            
            List<String> pList = new ArrayList<String>(2);
            pList.add(signature);
            pList.add("class, interface or enumeration");
            throw new JavaModelerException(new JavaAlertData( "InvalidName",  pList));
        }
        
        // Unlike getSignature, this method does no type check, so a reference of another kind
        // fails this cast.
        JavaClassElementReference classRef = (JavaClassElementReference) ref;
        Context ideContext = context.getIdeContext();
        
        if( !classRef.isTemporary() ) {
            
            SourceClass sClass = (SourceClass) ref.get( ideContext );
            
            if( sClass != null ) {
                
                MoveClassesCriteria criteria = new MoveClassesCriteria(true, false, null, null);
                JavaManager jManager = JavaManager.getJavaManager( ideContext.getProject() );
                
                    String packageName = sClass.getPackageName();
                    
                    // if the entity was selected as "inner", set package name to owner complete name 
                    if( sClass.getOwningClass() != null ) {
                        // For an inner class the owner's qualified name is the container, e.g.
                        // package "com.acme" with owner "Outer" gives "com.acme.Outer".
                        packageName = sClass.getOwningClass().getQualifiedName();
                    }
                            
                    // Source and target containers are the same, so only the simple name changes:
                    // com.acme.Foo edited to "Bar" becomes com.acme.Bar.
                    criteria.addClassMove(jManager, packageName, sClass.getName(), packageName, signature);
                    RefactoringManager.getRefactoringManager().moveClasses(context.getIdeContext(), criteria, false);                
            }
        } 
        else {
            
            // check and initiate new entity creation
            JavaClassElementReference pRef = (JavaClassElementReference) classRef.getProperty("ParentReference");
            //============= create new file =====================================
            if( pRef == null ) {                

                String fqParentName = classRef.getQualifiedParentName();

                // The relative path comes from the parent name, e.g. parent "com.acme" and name
                // "Foo" give "com/acme/Foo.java"; an empty parent gives "Foo.java".
                String fqName = fqParentName.length() > 0 ? fqParentName.replace('.', '/') + '/' + signature + 
                        ".java" :  signature + ".java";

                URL jFileURL = JavaModelerUtil.getFileURLFromName( ideContext.getProject(), fqName );
                
                // When the project cannot map the name to a URL, the path is appended to the first
                // entry of the project source path; a malformed result is only printed and leaves
                // jFileURL null.
                if( jFileURL == null ) {

                    String path = PathsConfiguration.getInstance( ideContext.getProject() ).getProjectSourcePath().getEntries()[0].toString();

                    try {
                        jFileURL = new URL(path + fqName);
                    }
                    catch( MalformedURLException muexc ) {
                        muexc.printStackTrace();
                    }
                }
                
                try {
                    Node node = NodeFactory.findOrCreate(jFileURL);
                    SourceFile sFile = null;

                    // A node that is not new means a file already exists at that URL, so creation
                    // stops with "ExistingElement", whose parameters come as kind then name, the
                    // reverse order of "InvalidName".
                    if( !node.isNew() ) {
                        
                        List<String> pList = new ArrayList<String>(2);
                        pList.add("class, interface or enumeration");
                        pList.add(signature);
                        throw new JavaModelerException(new JavaAlertData( "ExistingElement",  pList));
                    }

                    JavaManager jotManager =  JavaManager.getJavaManager( ideContext.getProject() );
                    sFile = jotManager.createSourceFile(jFileURL);
                    
                    try {
                        
                        // All edits to the new file happen in one source transaction: the package
                        // declaration built from the parent name, then the type with the public
                        // modifier, committed before the node is saved.
                        sFile.beginTransaction();
                        SourceFactory sFactory = sFile.getFactory();
                        SourcePackage sPackage = sFactory.createPackageDeclaration( classRef.getQualifiedParentName() );
                        sFile.setSourcePackage(sPackage);
                        List sClasses = sFile.getSourceClasses();
                        SourceClass sClass = createElementInstance( classRef, sFactory, signature );
                        // public modifier
                        sClass.addModifiers( Modifier.PUBLIC );
                        sClasses.add( sClass );
                        sFile.getTransaction().commit();
                        node.save();
                        
                        // The event is built only after commit and save, so the new reference is
                        // created from an element already present in the saved file.
                        MediationManager mManager = context.getExtension(MediationManager.class);
                        HashMap<ElementReference,ElementReference> refMap = new HashMap<ElementReference,ElementReference>();
                        ElementReferenceFactory elementReferenceFactory = context.getExtension(ElementReferenceFactory.class);
                        ElementReference elementRef = elementReferenceFactory.createFromElement(sClass);
                        refMap.put( ref, elementRef );
                        mManager.postMediationEvents(new SimpleMediationEvent[] {new ERChangeEvent(null, refMap)});
                        
                    }
                    catch( Exception exc ) {
                        
                        // A failure inside aborts the still-open transaction and is rethrown; the
                        // outer handler then prints it and returns false, unless it is a
                        // JavaModelerException.
                        if( sFile.getTransaction() != null ) {
                            
                            sFile.getTransaction().abort();
                        }
                        throw exc;
                    }
                }
                catch( JavaModelerException jme ) {
                    
                    // Modeler exceptions such as the existing-element alert reach the caller;
                    // every other failure becomes a false result.
                    throw jme;
                }
                catch( Exception exc ) {
                    
                    exc.printStackTrace();
                    return false;
                }
                
            } //=== if new java file ===========================================
            //============= create new inner class ===============================
            else {
                
                JavaClass jClass = (JavaClass) pRef.get(ideContext);
                
                // An inner type with the same simple name already in the parent stops creation
                // with "ExistingElement".
                if( jClass.getClass(signature) != null ) {
                    
                    List<String> pList = new ArrayList<String>(2);
                    pList.add("class, interface or enumeration");
                    pList.add(signature);
                    throw new JavaModelerException(new JavaAlertData( "ExistingElement", pList));
                }
                
                SourceClass sClass = (SourceClass)jClass.getSourceElement();
                // Without a source element for the parent, no inner type is created and no
                // mediation event is posted.
                if( sClass != null ) {
                    
                    JavaModelEventBridge jModelBridge = context.getExtension(JavaModelEventBridge.class);
                    // The bridge is held in BYPASS_STATE only around the insertion and commit,
                    // then set back to LISTENING_STATE, also on a failure, which aborts the open
                    // transaction.
                    jModelBridge.setState(JavaModelEventBridge.BYPASS_STATE);

                    SourceFile sFile = sClass.getOwningSourceFile();
                    SourceClass innerClass;
                    try {
                        SourceFactory sFactory = sFile.getFactory();
                        // The inner type is built from the file's factory before the transaction
                        // starts; addSelf inserts it into the parent class inside the transaction.
                        innerClass = createElementInstance( classRef, sFactory, signature );
                        sFile.beginTransaction();
                        innerClass.addSelf( sClass );
                        sFile.getTransaction().commit();
                    }
                    finally {
                        // This block runs after a successful commit as well, and abort is called
                        // only while the file still reports a transaction.
                        if( sFile.getTransaction() != null ) {
                            sFile.getTransaction().abort();
                        }
                        jModelBridge.setState(JavaModelEventBridge.LISTENING_STATE);
                    }
                    // This point is reached only when no exception escaped the insertion, so a
                    // failed insertion leaves the temporary reference unmapped.
                    ElementReferenceFactory elementReferenceFactory = context.getExtension(ElementReferenceFactory.class);
                    ElementReference elementRef = elementReferenceFactory.createFromElement(innerClass);
                    HashMap<ElementReference,ElementReference> refMap = new HashMap<ElementReference,ElementReference>();
                    refMap.put( ref, elementRef );
                    //add mapping!
                    MediationManager mManager = context.getExtension(MediationManager.class);
                    mManager.postMediationEvents(new SimpleMediationEvent[] {new ERChangeEvent(null, refMap)});
                }
            }
            //=== if new inner class ===========================================
        }
        
        return true;
    }
    
    protected SourceClass createElementInstance(JavaClassElementReference ref, SourceFactory sFactory, String name ) {
        
        // ref.getType() must be a non-null String; "JIDC" maps to kind 0, "JIDI" to 1 and any
        // other string to 2, which is passed to createClass together with the given name.
        String cType = (String)ref.getType();
        int jotType = 0;

        if( cType.equals("JIDC") )
        {
            jotType = 0;
        }
        else if( cType.equals("JIDI") )
        {
            jotType = 1;
        }
        else
        {
            jotType = 2;
        }
        return sFactory.createClass( jotType, name );
    }
}
