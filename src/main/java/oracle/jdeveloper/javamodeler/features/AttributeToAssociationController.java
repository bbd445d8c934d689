/*
 * Wires the attribute-to-association action to AttributeToAssociationHandler through the
 * batch-selection controller. canHandleImpl asks the handler whether any subselected field carries
 * an @attribute tag, and handleImpl has the handler remove those tags.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.diagram.framework.action.ActionUtil;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.controller.core.BatchSelectionController;

public class AttributeToAssociationController
  extends BatchSelectionController<AttributeToAssociationHandler>
{
  public static final int CMD_TO_ASSOCIATION =Ide.findOrCreateCmdID("oracle.jdeveloper.javamodeler.toAssociation");
  /**
   * The lazy action is loaded with the class loader of AssociationToAttributeController and the
   * ActionResources bundle. Its display name is the name registered for CMD_TO_ASSOCIATION.
   */
  public static final IdeAction TO_ASSOCIATION = ActionUtil.findOrCreateLazyAction(CMD_TO_ASSOCIATION, IdeMainWindow.ACTION_CATEGORY_VIEW,
                                                                                   AssociationToAttributeController.class.getClassLoader(),
                                                                                   "oracle.jdeveloper.javamodeler.res.ActionResources", Ide.findCmdName(CMD_TO_ASSOCIATION));

  public AttributeToAssociationController()
  {
    super(AttributeToAssociationHandler.class);
  }

  protected boolean canHandleImpl(Context context, GraphicGrouper grouper,
                                  AttributeToAssociationHandler handler)
  {
    return handler.canChangeFieldToAssociation(context, grouper);
  }

  protected void handleImpl(Context context, GraphicGrouper grouper,
                            AttributeToAssociationHandler handler)
  {
    handler.makeAssociationFromAttribute(context, grouper);
  }
}
