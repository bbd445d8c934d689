/*
 * Reuses the classifier options unchanged and passes only the given name to the parent
 * constructor.
 */
package oracle.jdeveloper.javamodeler.preference.ui;

import oracle.modeler.uml.preference.ClassifierOptions;

public class JavaInterfaceOptions extends ClassifierOptions {
  public JavaInterfaceOptions(String name) {
    super(name);
  }
}
