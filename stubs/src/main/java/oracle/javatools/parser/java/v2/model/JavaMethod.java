// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaMethod, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

import java.util.Collection;

public interface JavaMethod extends JavaMember {
    boolean isConstructor();

    boolean isSynthetic();

    JavaType getReturnType();

    UnresolvedType getUnresolvedType();

    JavaType[] getParameterTypes();

    Collection<JavaVariable> getParameters();
}
