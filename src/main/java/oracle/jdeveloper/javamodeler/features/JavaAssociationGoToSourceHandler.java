/*
 * Go-to-source handler for association graphics. Each method resolves the reference to a
 * JavaAssociationID. The association's from-class serves as the base class, and the field variable
 * that holds the association is the source element.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.modeler.ref.ElementReference;

public class JavaAssociationGoToSourceHandler
  extends JavaModelerGoToSourceHandler
{
  public JavaAssociationGoToSourceHandler()
  {
    super();
  }

  public JavaAssociationGoToSourceHandler(Object adapterHandler)
  {
    super(adapterHandler);
  }

  protected JavaClass getBaseClass(Context context, ElementReference eltRef)
  {
    JavaAssociationID jAssocID = (JavaAssociationID)eltRef.get(context);
    return jAssocID.getFromClass();
  }

  protected SourceElement getSourceElement(Context context, ElementReference eltRef)
  {
    JavaAssociationID jAssocID = (JavaAssociationID)eltRef.get(context);
    return jAssocID.getSourceFieldVariable();
  }
}
