/*
 * Turns either an id string or a parsed method into a method reference, returning null for
 * anything else.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

public class JavaMethodElementReferenceCreator implements ElementReferenceCreator
{
  public ElementReference createFromId(final String id)
  {
    // Extract from the input argument the portion wo the leading prefix (domain)
    String refId = id.substring(JavaModelerReference.JAVA_DOMAIN_SEP_INC.length());

    // The domain prefix is cut by length, not checked, so "JAVA:JIDM;;p;;C;;m" becomes
    // "JIDM;;p;;C;;m", which passes this test.
    if(refId.startsWith("JIDM" + JavaModelerReference.DELIMITER))
    {
      return new JavaMethodElementReference(refId);
    }

    return null;
  }

  @Override
  public ElementReference createFromElement(final Object element)
  {
    if(element instanceof JavaMethod)
    {
      return new JavaMethodElementReference((JavaElement)element);
    }

    return null;
  }
}
