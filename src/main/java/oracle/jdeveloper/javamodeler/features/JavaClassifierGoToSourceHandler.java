package oracle.jdeveloper.javamodeler.features;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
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
    // The resolved element is cast to JavaClass here and to SourceElement below, so it must be
    // both.
    return (JavaClass)eltRef.get(context);
  }

  protected SourceElement getSourceElement(Context context, ElementReference eltRef)
  {
    // The base class is also the navigation target.
    return (SourceElement)eltRef.get(context);
  }
}
