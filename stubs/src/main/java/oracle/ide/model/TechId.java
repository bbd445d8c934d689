// Stand-in for the IDE's oracle.ide.model.TechId, written from what the plug-in calls.
package oracle.ide.model;

public class TechId {
}
