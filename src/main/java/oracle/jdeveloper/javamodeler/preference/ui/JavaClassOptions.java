/*
 * Reuses the classifier options unchanged and passes only the given name to the parent
 * constructor.
 */
package oracle.jdeveloper.javamodeler.preference.ui;

import oracle.modeler.uml.preference.ClassifierOptions;

public class JavaClassOptions extends ClassifierOptions {
  public JavaClassOptions(String name) {
    super(name);
  }
}
