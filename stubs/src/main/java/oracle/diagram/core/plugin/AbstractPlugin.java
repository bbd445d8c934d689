// Stand-in for the IDE's oracle.diagram.core.plugin.AbstractPlugin, written from what the plug-in calls.
package oracle.diagram.core.plugin;

public class AbstractPlugin {
}
