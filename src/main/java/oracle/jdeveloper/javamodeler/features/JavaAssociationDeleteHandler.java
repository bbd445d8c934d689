/*
 * Delete handler for association graphics. The element to delete is the field variable behind the
 * association ID, and semantic delete is never offered.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.ref.ElementReference;

public class JavaAssociationDeleteHandler
  extends JavaDeleteHandler
{
  @Override
  protected JavaElement fetchJavaElement(ElementReference ref, Context context)
  {
    JavaAssociationID id = (JavaAssociationID)ref.get(context);
    return id.getSourceFieldVariable();
  }

  public boolean canSemanticDelete(GraphicGrouper grouper)
  {
    return false;
  }
}
