// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaVariable, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaVariable extends JavaElement, JavaHasName {
    JavaType getResolvedType();

    UnresolvedType getUnresolvedType();
}
