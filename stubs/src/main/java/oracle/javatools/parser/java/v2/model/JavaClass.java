// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaClass, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.net.URL;
import java.util.Collection;

public interface JavaClass extends JavaType, JavaMember {
    String getPackageName();

    URL getURL();

    boolean isEnum();

    boolean isAnnotation();

    boolean isMemberClass();

    boolean isExported();

    JavaType getSuperclass();

    Collection<JavaType> getInterfaces();

    Collection<JavaTypeVariable> getTypeParameters();

    Collection<JavaClass> getDeclaredClasses();

    JavaClass getClass(String name);

    Collection<JavaField> getFields();

    JavaField getField(String name);

    Collection<JavaField> getDeclaredFields();

    JavaField getDeclaredField(String name);

    Collection<JavaMethod> getDeclaredMethods();

    JavaMethod getDeclaredMethod(String name, JavaType[] parameterTypes);

    Collection<JavaMethod> getDeclaredConstructors();

    JavaMethod getDeclaredConstructor(JavaType[] parameterTypes);
}
