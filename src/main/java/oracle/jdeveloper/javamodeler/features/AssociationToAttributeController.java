/*
 * Backs a single action that turns the selected associations into plain fields. The base batch
 * controller finds the handler extension for the selection. canHandleImpl and handleImpl then pass
 * the context and grouper straight to that handler, one to check and one to carry out the change.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.diagram.framework.action.ActionUtil;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.controller.core.BatchSelectionController;

public class AssociationToAttributeController extends BatchSelectionController<AssociationToAttributeHandler>
{
    public static final int CMD_TO_ATTRIBUTE = Ide.findOrCreateCmdID("oracle.jdeveloper.javamodeler.toAttribute");
    /**
     * The action is created lazily under the view category. Its label comes from ActionResources,
     * looked up by the command's name.
     */
    public static final IdeAction TO_ATTRIBUTE = ActionUtil.findOrCreateLazyAction(
                    CMD_TO_ATTRIBUTE, IdeMainWindow.ACTION_CATEGORY_VIEW, AssociationToAttributeController.class.getClassLoader(), 
                    "oracle.jdeveloper.javamodeler.res.ActionResources",Ide.findCmdName(CMD_TO_ATTRIBUTE));

    
    public AssociationToAttributeController()
    {
        super(AssociationToAttributeHandler.class);
    }
  
    protected boolean canHandleImpl(Context context, GraphicGrouper grouper, AssociationToAttributeHandler handler)
    {
        return handler.canMakeAssociationFieldOnly(context, grouper);
    }

    protected void handleImpl(Context context, GraphicGrouper grouper, AssociationToAttributeHandler handler)
    {
        handler.makeAssociationFieldOnly(context, grouper);
    }
}
