/*
 * Identifies an edge between two classes by their qualified names, a type tag and the project used
 * for lookups. The classes themselves are not held: each getter resolves the name again through
 * the project's JavaManager, and a name of length zero, as for an edge without a target, resolves
 * to null. The source-class getters cast the resolved class's source element to SourceClass.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

public class JavaEdgeID {

  private String _type;
  private String _fromClassFQName; // "raw" FQ name
  private String _toClassFQName; 
  private Project _project;
  
  /**
   * A null target class is stored as an empty name, so getToClass later returns null instead of
   * failing.
   */
  public JavaEdgeID(JavaClass fromClass, JavaClass toClass, String type, Project project) {
    this(JOTManipulationUtil.getRawFQName(fromClass), 
         (toClass != null) ? JOTManipulationUtil.getRawFQName(toClass) : "",
         type, 
         project);
  }
    
  public JavaEdgeID(String fromClassFQName, String toClassFQName, String type, Project project) {    
    _fromClassFQName = fromClassFQName;  
    _toClassFQName = toClassFQName;
    _type = type;
    _project = project;
  }

  public JavaClass getFromClass() {
    return getJavaClass(_fromClassFQName);
  }

  /**
   * Returns null when the source class is not found.
   */
  public SourceClass getFromSourceClass() {
    JavaClass fromClass = getFromClass();
    if (fromClass != null)
        return (SourceClass)fromClass.getSourceElement();
    return null;         
  }

  public String getFromClassFQName() {
    return _fromClassFQName;
  }

  public JavaClass getToClass() {
    return getJavaClass(_toClassFQName);
  }

  public SourceClass getToSourceClass() {
    
    JavaClass toClass = getToClass();
    if (toClass != null)
      return (SourceClass)toClass.getSourceElement();
    return null;
  }
  
  public String getToClassFQName() {
    return _toClassFQName;
  }

  public String getType() {
    return _type;
  }
  
  /**
   * The name must not be null; length zero is the marker for a missing class.
   */
  protected JavaClass getJavaClass(String className) {
    if (className.length() > 0) {
      JavaManager jManager = JavaManager.getJavaManager(_project);
      return jManager.getClass(className);
    } else 
      return null;
  }  
    
}
