// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaField, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaField extends JavaMember, JavaVariable {
    boolean isEnumConstant();
}
