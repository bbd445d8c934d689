// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaPackage, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaPackage extends JavaElement, JavaHasName {
    String getQualifiedName();

    JavaPackage getOwningPackage();

    Collection<JavaPackage> getPackages();

    Collection<JavaClass> getDeclaredClasses();
}
