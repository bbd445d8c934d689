package oracle.jdeveloper.javamodeler.mediator;

import ilog.views.IlvGraphic;

import oracle.jdeveloper.javamodeler.config.JavaInterfaceConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;

/**
 * Draws a Java interface shape. All drawing comes from JavaClassifierMediator, and only the header
 * stereotype differs.
 */
public class JavaInterfaceMediator extends JavaClassifierMediator {

  public JavaInterfaceMediator(JavaInterfaceConfig config) {
    super(config);
  }

  /**
   * Sets the properties of the {@code graphic} to represent the element.
   * 
   * @param context The Modeler Configuration
   * @param event The mediation event indicating the reason for this call
   * @param graphic The graphic to mediate
   * @param element The element represented by the graphic
   */
  @Override
  protected void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic, Object element)
    throws Exception {
    
    // Adds nothing beyond the classifier update.
    super.updateGraphic(context, event, graphic, element);    
  }

  /**
   * Returns the string for the <<stereotype>> of the JavaInterface displayed in the header
   */
  @Override
  protected String getStereotype(ModelerContext context, Object element) throws Exception {
    return "java interface";
  }
}
