// Stand-in for the IDE's oracle.jdeveloper.java.JavaManager, written from what the plug-in calls.
package oracle.jdeveloper.java;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;

public class JavaManager {
    private static final Map<Project, JavaManager> MANAGERS = new HashMap<>();

    public static synchronized JavaManager getJavaManager(Project project) {
        return MANAGERS.computeIfAbsent(project, p -> new JavaManager());
    }

    public JavaClass getClass(String qualifiedName) {
        return null;
    }

    public SourceClass getSourceClass(String qualifiedName) {
        return null;
    }

    public JavaPackage getPackage(String qualifiedName) {
        return null;
    }

    public JavaFile getFile(URL url) {
        return null;
    }

    public SourceFile getSourceFile(URL url) {
        return null;
    }

    public SourceFile createSourceFile(URL url) {
        return null;
    }
}
