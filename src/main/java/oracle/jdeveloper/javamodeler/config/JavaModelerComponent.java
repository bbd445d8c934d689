/*
 * Sets up the Java modeler in three stages. initConfig builds one composite element reference
 * creator and registers it under the "JAVA" key, registers the diagram menu items and the
 * aggregation submenu, and calls the superclass last. install(DiagramContext) binds a controller
 * handler to each command ID, adds a Java source node drop sub-handler, and then delegates to the
 * superclass. install(ModelerContext) and deinstall(ModelerContext) form a pair: the first stores
 * a JavaModelEventBridge extension, and the second removes that bridge's listeners and clears the
 * extension.
 */
package oracle.jdeveloper.javamodeler.config;

import java.util.ResourceBundle;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.framework.controller.modular.ModularControllerPlugin;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.dragdrop.handler.ModularDropHandler;
import oracle.ide.datatransfer.TransferableContext;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.javamodeler.bridge.JavaModelEventBridge;
import oracle.jdeveloper.javamodeler.dragdrop.JavaSourceNodeDropHandler;
import oracle.jdeveloper.javamodeler.features.AssociationAggregationController;
import oracle.jdeveloper.javamodeler.features.AssociationToAttributeController;
import oracle.jdeveloper.javamodeler.features.AttributeToAssociationController;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaFieldElementReferenceCreator;
import oracle.jdeveloper.javamodeler.ref.JavaMethodElementReferenceCreator;
import oracle.modeler.config.ModelerComponent;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.MenuExtension;
import oracle.modeler.ref.CompositeElementReferenceCreator;
import oracle.modeler.ref.ElementReferenceFactory;

/**
 * <code>JavaModelerComponent</code> configures the Java modeler: its element reference creators,
 * menu items, controller handlers and drop handler.
 */
public class JavaModelerComponent
  extends ModelerComponent {
  
  /**
   * Base name of the resource bundle that supplies the aggregation submenu's label text.
   */
  public static final String ACTION_RES_LOCATION = "oracle.jdeveloper.javamodeler.res.ActionResources";

  // Actions
  public static final String AGGREGATION_SUBMENU = "oracle.jdeveloper.javamodeler.aggregation";

  /**
   * Initialize Modeler-specific behavior.
   */
  @Override
  protected void initConfig() {
    
    // The five creators are wrapped in one composite, so a single "JAVA" registration on the
    // ElementReferenceFactory covers class, field, method, edge and association references.
    CompositeElementReferenceCreator compoCreator = new CompositeElementReferenceCreator();
    compoCreator.addReferenceCreator(new JavaClassElementReferenceCreator());
    compoCreator.addReferenceCreator(new JavaFieldElementReferenceCreator());
    compoCreator.addReferenceCreator(new JavaMethodElementReferenceCreator());
    compoCreator.addReferenceCreator(new JavaEdgeReferenceCreator());
    compoCreator.addReferenceCreator(new JavaAssociationReferenceCreator());
    ((ElementReferenceFactory)getExtension(ElementReferenceFactory.class)).registerCreator("JAVA", compoCreator);
    //register menu items in the diagram
    MenuExtension me = (MenuExtension)getExtension(MenuExtension.class);
    // Top level
    me.registerMenuItem(null, AssociationToAttributeController.TO_ATTRIBUTE,
                        1, Float.MAX_VALUE);
    // Both conversion items are placed at the top level by passing a null parent, and both take
    // the same numeric arguments.
    me.registerMenuItem(null, AttributeToAssociationController.TO_ASSOCIATION,
                        1, Float.MAX_VALUE);
    // Submenu
    ResourceBundle rb = BundleLoader.getBundle(ACTION_RES_LOCATION);
    // The submenu label is read from the bundle through its key. The submenu is registered before
    // the three items below, which name AGGREGATION_SUBMENU as their parent.
    me.registerSubmenu(null, AGGREGATION_SUBMENU,
                       rb.getString("oracle.jdeveloper.javamodeler.aggregation.text"),
                       null, 1, Float.MAX_VALUE);
    // The three aggregation choices share the submenu and the same numeric arguments; they differ
    // only in the action constant.
    me.registerMenuItem(AGGREGATION_SUBMENU, AssociationAggregationController.AGGREG_NONE,
                        Float.MAX_VALUE, Float.MAX_VALUE);
    me.registerMenuItem(AGGREGATION_SUBMENU, AssociationAggregationController.AGGREG_WEAK,
                        Float.MAX_VALUE, Float.MAX_VALUE);
    me.registerMenuItem(AGGREGATION_SUBMENU, AssociationAggregationController.AGGREG_STRONG,
                        Float.MAX_VALUE, Float.MAX_VALUE);
    // The superclass initConfig runs only after the reference factory and the menu extension have
    // been configured.
    super.initConfig();
  }

  /**
   * Registers the controller handlers and the drop handler on the DiagramContext, then installs the component.
   */
  @Override
  public void install(DiagramContext context) {
    
    // Call methods that require a DiagramContext instance not null.
    ModularControllerPlugin mcp =
      (ModularControllerPlugin)context.getPlugin(ModularControllerPlugin.class);
    // Each handler is registered under the command constant that matches its controller class.
    mcp.registerHandler(AssociationToAttributeController.CMD_TO_ATTRIBUTE,
                        new AssociationToAttributeController());
    mcp.registerHandler(AttributeToAssociationController.CMD_TO_ASSOCIATION,
                        new AttributeToAssociationController());
    // The three aggregation handlers share one class and differ only in the AggregationType passed
    // to the constructor: NONE, WEAK or STRONG.
    mcp.registerHandler(AssociationAggregationController.CMD_AGGREG_NONE,
                        new AssociationAggregationController(JavaAssociationID.AggregationType.NONE));
    mcp.registerHandler(AssociationAggregationController.CMD_AGGREG_WEAK,
                        new AssociationAggregationController(JavaAssociationID.AggregationType.WEAK));
    mcp.registerHandler(AssociationAggregationController.CMD_AGGREG_STRONG,
                        new AssociationAggregationController(JavaAssociationID.AggregationType.STRONG));
    DiagramDropPlugin dp = (DiagramDropPlugin)context.getPlugin(DiagramDropPlugin.class);
    // The drop handler for TransferableContext.contextFlavor is cast to ModularDropHandler so the
    // Java sub-handler can be added to it.
    ModularDropHandler mdh = 
      (ModularDropHandler)dp.getDropHandler(TransferableContext.contextFlavor);
    ModelerConfig rootGroup = getRootConfig();
    // The sub-handler is built around the root config returned by getRootConfig.
    mdh.registerSubHandler(new JavaSourceNodeDropHandler(rootGroup));
    // The superclass install runs only after all handlers and the drop sub-handler are in place.
    super.install(context);
  }

  public void install(ModelerContext context) {
    // Each ModelerContext gets its own bridge, which deinstall later looks up under the same class
    // key.
    context.putExtension(JavaModelEventBridge.class, new JavaModelEventBridge(context));
  }

  public void deinstall(ModelerContext context) {
    JavaModelEventBridge jModelBridge = context.getExtension(JavaModelEventBridge.class);
    // When getExtension returns null, no listeners are removed and only a message is printed.
    if (null != jModelBridge) {
      jModelBridge.removeAllListeners();
      // The listeners are removed before the extension is cleared, because the bridge can no
      // longer be reached once its entry is null.
      context.putExtension(JavaModelEventBridge.class, null);
    }
    else {
      System.out.println("Incorrect State as there is no JavaModelBridge set");
    }
  }

}
