/*
 * Go-to-source handler for classifier graphics. The resolved reference is cast to a JavaClass to
 * serve as the base class, and its source element is the target.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.modeler.ref.ElementReference;

public class JavaClassifierGoToSourceHandler
  extends JavaModelerGoToSourceHandler
{
  public JavaClassifierGoToSourceHandler()
  {
    super();
  }

  public JavaClassifierGoToSourceHandler(Object adapterHandler)
  {
    super(adapterHandler);
  }

  protected JavaClass getBaseClass(Context context, ElementReference eltRef)
  {
    return (JavaClass)eltRef.get(context);
  }

  protected SourceElement getSourceElement(Context context, ElementReference eltRef)
  {
    // The source element of the class, or of the subselected member, is the navigation target.
    return ((JavaElement)eltRef.get(context)).getSourceElement();
  }
}
