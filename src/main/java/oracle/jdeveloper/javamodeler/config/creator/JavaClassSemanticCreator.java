/*
 * Supplies the base creator's hooks for new class elements: the naming seed, the creation type tag
 * and a source factory call that builds the class.
 */
package oracle.jdeveloper.javamodeler.config.creator;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.config.JavaClassifierConfig;

public class JavaClassSemanticCreator extends JavaClassifierSemanticCreator {

  public JavaClassSemanticCreator(JavaClassifierConfig jConfig) {
    super(jConfig);
  }

  /**
   * The base creator appends the lowest unused counter to this seed: if Class1 exists, the new
   * element becomes Class2.
   */
  protected String getNameSeed() {
    return "Class";
  }

  protected SourceClass createElementInstance(SourceFactory sFactory, String name) {
    SourceClass sClass = sFactory.createClass(0, name);
    return sClass;
  }

  protected String getCreationType() {
    return "JCR;;JIDC;;";
  }
}
