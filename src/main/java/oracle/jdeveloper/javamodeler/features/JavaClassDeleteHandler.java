/*
 * Delete handler for class graphics, whose references resolve directly to the JavaElement to
 * delete.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.modeler.ref.ElementReference;

public class JavaClassDeleteHandler
  extends JavaDeleteHandler
{
  @Override
  protected JavaElement fetchJavaElement(ElementReference ref, Context context)
  {
    return (JavaElement)ref.get(context);
  }
}
