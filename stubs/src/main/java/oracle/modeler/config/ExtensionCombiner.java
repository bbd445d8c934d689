// Stand-in for the IDE's oracle.modeler.config.ExtensionCombiner, written from what the plug-in calls.
package oracle.modeler.config;

public interface ExtensionCombiner<T> {
}
