/*
 * Reuses the classifier options unchanged, passing only the given name to the parent constructor.
 */
package oracle.jdeveloper.javamodeler.preference.ui;

import oracle.modeler.uml.preference.ClassifierOptions;

public class JavaEnumOptions extends ClassifierOptions {
  public JavaEnumOptions(String name) {
    super(name);
  }
}
