// Stand-in for the IDE's oracle.ide.model.Element, written from what the plug-in calls.
package oracle.ide.model;

public interface Element {
}
