// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaMember, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaMember extends JavaElement, JavaHasName {
    JavaClass getOwningClass();

    boolean isPublic();

    boolean isProtected();

    boolean isPrivate();

    boolean isPackagePrivate();

    boolean isStatic();

    boolean isFinal();

    boolean isAbstract();
}
