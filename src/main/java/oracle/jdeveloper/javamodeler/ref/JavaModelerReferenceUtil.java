/*
 * Builds a reference to the type at the other end of a field: the target's fully qualified name,
 * found in the project, is wrapped as a classifier creation string and handed to the factory.
 */
package oracle.jdeveloper.javamodeler.ref;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;

public class JavaModelerReferenceUtil
{
  public static ElementReference createOtherEndReference(final SourceFieldVariable sFieldVar,
                                                         final Project            project,
                                                         final ElementReferenceFactory eRefFactory)

  {
    String rawFQName = JOTManipulationUtil.getFQNameOfTarget(sFieldVar, project);

    return eRefFactory.createFromElement(JavaClassElementReference.createStringCreation(rawFQName,
                            JavaModelerReference.CLASSIFIER_CREATE_TYPE));
  }
}
