// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.SourceMemberVariable, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface SourceMemberVariable extends SourceMember, SourceHasName, JavaVariable {
}
