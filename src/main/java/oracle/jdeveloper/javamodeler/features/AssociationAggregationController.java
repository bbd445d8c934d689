/*
 * Backs the aggregation-type radio actions for selected associations. Each instance is built with
 * one AggregationType, which it both applies and tests. The base batch controller finds the
 * handler extension for the selection. canHandleImpl asks that handler whether any association is
 * selected, and handleImpl asks it to apply this controller's type. isSelected decides whether
 * this controller's radio entry shows as checked.
 */
package oracle.jdeveloper.javamodeler.features;

import ilog.views.IlvGraphic;

import java.util.Collection;

import oracle.diagram.framework.action.ActionUtil;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.IdeAction;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.controller.core.BatchSelectionController;

public class AssociationAggregationController extends BatchSelectionController<AssociationAggregationHandler>
{
    /**
     * All three actions pass this same group name to findOrCreateLazyRadioAction, which places
     * them in one radio group.
     */
    private static final String AGGREG_GROUP = "oracle.jdeveloper.javamodeler.AggregationGroup";

    public static final int CMD_AGGREG_NONE = Ide.findOrCreateCmdID("oracle.jdeveloper.javamodeler.aggregation.none");
    /**
     * Each action is created lazily from its command ID. Its label is loaded from ActionResources
     * through this class's loader.
     */
    public static final IdeAction AGGREG_NONE = ActionUtil.findOrCreateLazyRadioAction(
                    CMD_AGGREG_NONE, IdeMainWindow.ACTION_CATEGORY_VIEW, AGGREG_GROUP,
                    AssociationAggregationController.class.getClassLoader(), "oracle.jdeveloper.javamodeler.res.ActionResources", Ide.findCmdName(CMD_AGGREG_NONE));
    public static final int CMD_AGGREG_WEAK = Ide.findOrCreateCmdID("oracle.jdeveloper.javamodeler.aggregation.weak");
    public static final IdeAction AGGREG_WEAK = ActionUtil.findOrCreateLazyRadioAction(
                    CMD_AGGREG_WEAK, IdeMainWindow.ACTION_CATEGORY_VIEW, AGGREG_GROUP,
                    AssociationAggregationController.class.getClassLoader(), "oracle.jdeveloper.javamodeler.res.ActionResources", Ide.findCmdName(CMD_AGGREG_WEAK));
    public static final int CMD_AGGREG_STRONG = Ide.findOrCreateCmdID("oracle.jdeveloper.javamodeler.aggregation.strong");
    public static final IdeAction AGGREG_STRONG = ActionUtil.findOrCreateLazyRadioAction(
                    CMD_AGGREG_STRONG, IdeMainWindow.ACTION_CATEGORY_VIEW, AGGREG_GROUP,
                    AssociationAggregationController.class.getClassLoader(), "oracle.jdeveloper.javamodeler.res.ActionResources", Ide.findCmdName(CMD_AGGREG_STRONG));

    /**
     * The type this controller writes in handleImpl and compares against in isSelected.
     */
    private JavaAssociationID.AggregationType _type;

    public AssociationAggregationController(JavaAssociationID.AggregationType type)
    {
        super(AssociationAggregationHandler.class);
        _type = type;
    }

    protected boolean isSelected(Context context, GraphicGrouper grouper)
    {
        Collection<IlvGraphic> graphics = grouper.getExtensionClassGraphics(getExtensionClass(), GraphicGrouper.GroupType.MAIN_SELECTION);
        // The entry shows as checked only when exactly one matching graphic is selected. With zero
        // or several, the result is false, even if they all share the type.
        if (graphics.size() == 1) {
          IlvGraphic graphic = graphics.iterator().next();

          ModelerConfig config = ModelerConfig.getConfig(graphic);
          // isSelected receives no handler, so it fetches one from the selected graphic's own
          // config using the same extension class.
          AssociationAggregationHandler handler = (AssociationAggregationHandler) config.getExtension(getExtensionClass());
          // Reads the type stored in the graphic's association model and compares it with this
          // controller's type.
          return (_type == handler.getAggregationType(graphic, context));
        }

        return false;
    }

    protected boolean canHandleImpl(Context context, GraphicGrouper grouper, AssociationAggregationHandler handler)
    {
        return handler.canChangeAggregationType(context, grouper);
    }

    protected void handleImpl(Context context, GraphicGrouper grouper, AssociationAggregationHandler handler)
    {
        // The handler collects every association in the main selection and rewrites them in one
        // IDE transaction.
        handler.changeAggregationType(context, grouper, _type);
    }
}
