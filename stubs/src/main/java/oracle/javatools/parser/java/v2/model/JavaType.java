// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaType, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaType extends JavaElement, JavaHasName {
    String getQualifiedName();

    String getUnqualifiedName();

    boolean isInterface();

    boolean isPrimitive();

    boolean isSubtypeOf(JavaType type);

    int getArrayDimensions();

    JavaType getComponentType();

    JavaType getBaseComponentType();

    JavaType getTypeErasure();

    boolean hasActualTypeArguments();

    Collection<JavaType> getActualTypeArguments();
}
