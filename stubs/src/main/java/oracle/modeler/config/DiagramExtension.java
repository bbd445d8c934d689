// Stand-in for the IDE's oracle.modeler.config.DiagramExtension, written from what the plug-in calls.
package oracle.modeler.config;

import java.util.Map;
import java.util.Set;

public interface DiagramExtension {
    Map<Class<?>, Object> getExtensions(ModelerConfig diagramConfig);

    Set<ExtensionCombiner<?>> getCombiners();
}
