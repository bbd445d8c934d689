/*
 * Supplies the interface variant of the base creator's hooks, so unique names come out as
 * Interface1, Interface2 and so on.
 */
package oracle.jdeveloper.javamodeler.config.creator;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.config.JavaClassifierConfig;

public class JavaInterfaceSemanticCreator extends JavaClassifierSemanticCreator {

  public JavaInterfaceSemanticCreator(JavaClassifierConfig jConfig) {
    
    super(jConfig);
  }

  /**
   * Inner and outer creation both test seed plus counter against existing classes before choosing
   * a name.
   */
  protected String getNameSeed() {
    return "Interface";
  }

  protected SourceClass createElementInstance(SourceFactory sFactory, String name) {
    SourceClass sClass = sFactory.createClass(1, name);
    return sClass;
  }

  protected String getCreationType() {
    return "JCR;;JIDI;;";
  }


}
