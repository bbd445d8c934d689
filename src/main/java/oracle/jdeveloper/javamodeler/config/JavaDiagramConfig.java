/*
 * Configures Java diagrams by registering a single DiagramExtension. That extension gives the
 * diagram config a new map holding a preference defaults provider keyed "java-diagram", along with
 * an empty set of combiners.
 */
package oracle.jdeveloper.javamodeler.config;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.modeler.config.DiagramExtension;
import oracle.modeler.config.ExtensionCombiner;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.preference.DefaultPreferenceDefaultsProvider;
import oracle.modeler.preference.PreferenceDefaultsProvider;

public class JavaDiagramConfig extends ModelerConfig
{

  public void initConfig()
  {
    super.initConfig();
    putExtension(DiagramExtension.class, new JavaDiagramExtension());
  }

  private class JavaDiagramExtension implements DiagramExtension
  {
    /**
     * Builds a new map and provider on every call, so no two callers share instances.
     */
    public Map<Class<?>, Object> getExtensions(ModelerConfig diagramConfig)
    {
      Map<Class<?>, Object> extensions = new HashMap<Class<?>, Object>();
      extensions.put(PreferenceDefaultsProvider.class,
                     new DefaultPreferenceDefaultsProvider(
                       "java-diagram"));

      return extensions;
    }

    public Set<ExtensionCombiner<?>> getCombiners()
    {
      // An empty set means no ExtensionCombiner takes part for this diagram.
      return new HashSet<ExtensionCombiner<?>>();
    }
  }
}
