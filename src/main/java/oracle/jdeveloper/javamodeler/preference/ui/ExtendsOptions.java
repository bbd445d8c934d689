/*
 * Reuses the generalization options unchanged and passes only the given name to the parent
 * constructor.
 */
package oracle.jdeveloper.javamodeler.preference.ui;

import oracle.modeler.uml.preference.GeneralizationOptions;

public class ExtendsOptions extends GeneralizationOptions {
  public ExtendsOptions(String name) {
    super(name);
  }
}
