/*
 * Validators check typed text against a parent, or compare a new element with its previous one;
 * implementations may return null.
 */
package oracle.jdeveloper.javamodeler.validator;

import oracle.javatools.parser.java.v2.model.JavaElement;

public interface JavaValidator
{
  public ValidationResult validateString(String newArg,
                                         JavaElement parent);
  public ValidationResult validate(JavaElement newElement,
                                         JavaElement previousElement,
                                         JavaElement parent);
}
