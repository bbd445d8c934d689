/*
 * Persistent reference to a Java class, interface or enum, stored as a type tag, a package, an
 * enclosing-class path and a simple name. It is built from a live JavaClass, from a prefixed
 * string through initStringCreation, or by copying another reference. get resolves the qualified
 * name through the project's JavaManager and tries source classes first. A temporary reference
 * that no longer resolves yields a JavaClassID instead. Equality and hashing use only the
 * qualified name, so the type tag and the temporary flag do not affect them.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

public class JavaClassElementReference extends JavaElementReference {

    /**
     * Set only in initStringCreation from the TMP;; marker; init from a live class leaves it
     * false.
     */
    private boolean _isTemporary;
     
    public JavaClassElementReference(String id) {
        super(id);
    }
    
    public JavaClassElementReference(JavaElement jElem) {
        super(jElem);
    }
    
    public JavaClassElementReference(JavaClassElementReference jEltRef) {
        super(jEltRef);
    }

    protected void init(JavaElement jElem) {
        JavaClass jClass = (JavaClass) jElem;
        if (jClass != null) {
            // The tag defaults to JIDC and is replaced by JIDI for interfaces or JIDE for enums,
            // the same tags the string parser and the creator recognise.
            _type = "JIDC";
            
            if (jClass.isInterface()) {
                _type = "JIDI";
            }else if (jClass.isEnum()){
                _type = "JIDE";
            }
                
            _packagePath = jClass.getPackageName();
            if (_packagePath == null || _packagePath.length() == 0){
                // ### stands in for an empty package, as it does for a missing enclosing class
                // below, so neither field is left empty.
                _packagePath = "###";            
            }            
            _name = jClass.getName();
            
            // For a nested class, the path is built from its owner; a top-level class gets ###.
            JavaClass jParentClass = jClass.getOwningClass();
            if (jParentClass != null){
                StringBuffer bufPClassPath = new StringBuffer(100);
                JOTManipulationUtil.buildParentClassPath(jParentClass, bufPClassPath);
                _parentClassPath = new String(bufPClassPath);
            }
            else{
                _parentClassPath = "###";            
            }
        }
    }
    
    /**
     * Parses ids such as "JCR;;JIDI;;TMP;;a.b.Foo" into type "JIDI", temporary, package "a.b" and
     * name "Foo". Unknown tags fall back to "JID". The parent path is always "###" here, and so
     * is the package of a name without a dot.
     */
    protected void initStringCreation(String id) {
      String classFQName;  
          
      if (id.startsWith("JCR;;JIDC;;")){
        _type = "JIDC";
        classFQName = id.substring("JCR;;JIDC;;".length());
      }
      else if (id.startsWith("JCR;;JIDI;;")){
        _type = "JIDI";
        classFQName = id.substring("JCR;;JIDI;;".length());
      }
      else if (id.startsWith("JCR;;JIDE;;")){
        _type = "JIDE";
        classFQName = id.substring("JCR;;JIDE;;".length());
      }
      else{
        _type = "JID";
        classFQName = id.substring("JCR;;JID;;".length());
      }
      
      if (classFQName.startsWith("TMP;;")){
          _isTemporary = true;
          classFQName = classFQName.substring("TMP;;".length());
      }
      
      _parentClassPath = "###";            
      int lastDotPos = classFQName.lastIndexOf('.');
      if (lastDotPos > -1) {
        _packagePath = classFQName.substring(0, lastDotPos);
        _name = classFQName.substring(lastDotPos + 1);
      } 
      else {
        _packagePath = "###";
        _name = classFQName;        
      }        

    }    
    
    @Override
    public Object get(Context context) {
        JavaManager jotManager = JavaManager.getJavaManager(context.getProject());
        JavaElement javaElt = null;
        // The qualified name is rebuilt from the stored parts by the inherited getQualifiedName.
        String qName = getQualifiedName();
        javaElt = jotManager.getSourceClass(qName);
        if (javaElt == null) {
            javaElt = jotManager.getClass(qName);
        }   
        // Only temporary references fall back to a placeholder JavaClassID, built from the type,
        // parent name and simple name; otherwise an unresolved reference returns null.
        if (javaElt == null && isTemporary()){
            return new JavaClassID(_type, getQualifiedParentName(), _name);
        }        
        return javaElt;
    }

    public boolean isTemporary() {
        return _isTemporary;
    }

    @Override
    public Object clone() {
        return new JavaClassElementReference(this);
    }

    /**
     * References with the same qualified name are equal even if their tags or temporary flags
     * differ, which matches hashCode.
     */
    @Override
    public boolean equals(Object o) {
      if (o == this)
        return true;
      else if (o == null || !(o instanceof JavaClassElementReference))
        return false;
      else{
        JavaClassElementReference ref = (JavaClassElementReference)o;
        if (getQualifiedName().equals(ref.getQualifiedName()))
          return true;
        else
          return false;
      }
    }
    
    @Override
    public int hashCode() {
       return getQualifiedName().hashCode();
    }
    
    /**
     * Plain concatenation, so the type argument must already end with its separator: JCR;;JIDC;;
     * plus a.B gives JCR;;JIDC;;a.B.
     */
    public static String createStringCreation(String classifierFQName, String type){
       return type +classifierFQName;
    }
    
}
