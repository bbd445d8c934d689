/*
 * Reuses the association options unchanged and passes only the given name to the parent
 * constructor.
 */
package oracle.jdeveloper.javamodeler.preference.ui;

import oracle.modeler.uml.preference.AssociationOptions;

public class ReferenceOptions extends AssociationOptions {
  public ReferenceOptions(String name) {
    super(name);
  }
}
