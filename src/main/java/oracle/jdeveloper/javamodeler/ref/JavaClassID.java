/*
 * Identifies a class by type tag, dotted path and simple name when no class object is at hand, and
 * resolves it on demand through a project's JavaManager. The constructor rejects a missing type or
 * name and turns a null path into an empty one, so the qualified name is just the name when there
 * is no path.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;

public class JavaClassID {
    
    private String _type;
    private String _path;
    private String _name;
    /**
     * Shared across all instances and reset to empty after each use, so every call starts from an
     * empty buffer. A name is built while holding the buffer's lock, so threads do not mix.
     */
    private static StringBuffer PERF_BUFFER = new StringBuffer();
        
    public JavaClassID(String type, String path, String name) {
        if (type == null)
          throw new IllegalStateException("JavaClassID requires the type to be set");
          
        _type = type;
        _path = path;
        if (_path == null)
          _path = "";
        if (name == null || name.length() == 0)
          throw new IllegalStateException("JavaClassID requires the name to be set");
        _name = name;
    }
         
    public String getType(){
        return _type;
    }
         
    public String getPath(){
        return _path;
    }
         
    public String getName(){
        return _name;
    }
    
    private String getQualifiedName(){
      // For path a.b and name C the buffer yields a.b.C; with an empty path it yields C alone.
      synchronized (PERF_BUFFER) {
       if (_path.length() > 0){
         PERF_BUFFER.append(_path).append('.');                  
       }   
       PERF_BUFFER.append(_name);       
       String qName =  PERF_BUFFER.toString();
       PERF_BUFFER.setLength(0);       
       return qName;
      }
   }
    
    /**
     * Tries source classes first, then the manager's general class lookup, and returns null when
     * neither finds the name.
     */
    public JavaClass getJavaClass(Context context){
        JavaManager jotManager = JavaManager.getJavaManager(context.getProject());
        JavaClass jClass = null;
        String qName = getQualifiedName();
        jClass = jotManager.getSourceClass(qName);
        if (jClass == null) {
          jClass = jotManager.getClass(qName);
        }            
        return jClass;
    }

}
