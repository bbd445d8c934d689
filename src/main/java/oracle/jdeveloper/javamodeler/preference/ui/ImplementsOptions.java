/*
 * Reuses the realization options unchanged and passes only the given name to the parent
 * constructor.
 */
package oracle.jdeveloper.javamodeler.preference.ui;

import oracle.modeler.uml.preference.RealizationOptions;

public class ImplementsOptions extends RealizationOptions {
  public ImplementsOptions(String name) {
    super(name);
  }
}
