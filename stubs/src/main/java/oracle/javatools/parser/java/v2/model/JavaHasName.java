// Stand-in for the IDE's oracle.javatools.parser.java.v2.model.JavaHasName, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.model;

public interface JavaHasName {
    String getName();
}
