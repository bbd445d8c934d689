// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceEnumConstant, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceEnumConstant extends SourceMemberVariable, JavaField {
    void setName(String name);
}
