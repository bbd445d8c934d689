// Stand-in for the IDE's oracle.modeler.shape.config.JavaDocImageMapProvider, written from what the plug-in calls.
package oracle.modeler.shape.config;

public interface JavaDocImageMapProvider {
}
