// Stand-in for the IDE's oracle.ide.IdeEvent, written from what the plug-in calls.
package oracle.ide;

public class IdeEvent {
}
