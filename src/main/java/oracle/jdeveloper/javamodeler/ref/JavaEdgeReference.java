/*
 * Persistent reference to an edge of a given type. It keeps the source class's package and class
 * path, and the target's qualified name in _name, and rebuilds a JavaEdgeID from them on get.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

public class JavaEdgeReference extends JavaModelerReference<JavaEdgeID> {

    public JavaEdgeReference(String id) {
        super(id);
    }

    public JavaEdgeReference(JavaEdgeID jEdgeID) {
        super(jEdgeID);
    }

    /**
     * The path is built from the source class itself, so the package plus this path names that
     * class.
     */
    protected void init(JavaEdgeID jEdgeID) {
        _type = jEdgeID.getType();
        JavaClass fromClass = jEdgeID.getFromClass();
        _packagePath = fromClass.getPackageName();
        StringBuffer parentPath = new StringBuffer();
        JOTManipulationUtil.buildParentClassPath(fromClass, parentPath);            
        _parentClassPath = parentPath.toString();        
        _name = jEdgeID.getToClassFQName();
    }

    public Object get(Context context) {
        // No lookup happens here: the returned id resolves its classes lazily, so a reference
        // whose classes have gone still returns an id.
        return new JavaEdgeID(getFromClassFQName(), _name, _type, context.getProject());
    }

    /**
     * Equal when the source name, target name and type all match; hashCode sums the same three
     * hashes, so equal references hash alike.
     */
    public boolean equals(Object o) {
      if (o == this)
        return true;
      else if (o == null || !(o instanceof JavaEdgeReference))
        return false;
      else{
        JavaEdgeReference otherRef = (JavaEdgeReference)o;
        if (getFromClassFQName().equals(otherRef.getFromClassFQName()) && 
            _name.equals(otherRef._name) && 
            getType().equals(otherRef.getType()))
          return true;
        else
          return false;
      }
    }
    
    public int hashCode() {
      return getFromClassFQName().hashCode() + _name.hashCode() + getType().hashCode();
    }

    /**
     * Joins package and path with a dot and skips empty parts and the ### placeholder: package a.b
     * and path Outer give a.b.Outer, and an empty package gives Outer alone.
     */
    public String getFromClassFQName(){
       StringBuffer fromClassStr = new StringBuffer();        
       if (_packagePath != null && _packagePath.length() > 0){
          fromClassStr.append(_packagePath);
       } 
       if (_parentClassPath != null && _parentClassPath.length() > 0 && !_parentClassPath.equals("###")){
          if (fromClassStr.length() > 0)
               fromClassStr.append('.');
          fromClassStr.append(_parentClassPath);
       }
       return fromClassStr.toString();
    }

    
}
