/*
 * Supplies the enum variant of the base creator's hooks: an "Enum" naming seed, its own creation
 * type tag, and a factory call with a different kind argument.
 */
package oracle.jdeveloper.javamodeler.config.creator;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.javamodeler.config.JavaClassifierConfig;

public class JavaEnumSemanticCreator extends JavaClassifierSemanticCreator {

  public JavaEnumSemanticCreator(JavaClassifierConfig jConfig) {
    
    super(jConfig);
  }

  protected String getNameSeed() {
    return "Enum";
  }

  protected SourceClass createElementInstance(SourceFactory sFactory, String name) {
    SourceClass sClass = sFactory.createClass(2, name);
    return sClass;
  }

  protected String getCreationType() {
    // Combined with the temporary "TMP;;" qualified name when the base creator builds the element
    // reference string.
    return "JCR;;JIDE;;";
  }
}
