package oracle.jdeveloper.javamodeler.mediator;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;

import java.util.Collection;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.jdeveloper.javamodeler.config.JavaEnumConfig;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.ListShapeMember;

/**
 * Draws a Java enum shape. The classifier drawing is extended with a compartment that lists the
 * enum constants.
 */
public class JavaEnumMediator extends JavaClassifierMediator {
  public JavaEnumMediator(JavaEnumConfig config) {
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

    super.updateGraphic(context, event, graphic, element);    
  }

  @Override
  protected void loadAdditionalCompartments(ModelerContext context, JavaClass jClass, IlvGraphic graphic) {

    IlvGraphicBag graphBag = (IlvGraphicBag)graphic;
    // The compartment is looked up by name. If it is missing or hidden, its rows are left as they
    // are.
    ListShape enumListShape = (ListShape)graphBag.getObject("EnumValueCompartment");
    if (enumListShape != null) {
      if (enumListShape.isVisible()) { 
        // As the EnumCompartment may be hidden, we must not mediate this unless the compartment is visible
        loadEnumValues(context, jClass, enumListShape, graphic); 
      }
    }
  }
  
  protected void loadEnumValues(ModelerContext context, final JavaClass jClass,
                                    final ListShape enumListShape, final IlvGraphic graphic) {
    // Enum type has just one list
    final ModelerConfig config = ModelerConfig.getConfig(graphic);

    final ElementReferenceFactory elementReferenceFactory =
      (ElementReferenceFactory)config.getExtension(ElementReferenceFactory.class);

    ListShapeMember lsMember;
    // Rows are rebuilt from scratch on each call, so constants that were removed from the source
    // also disappear here.
    enumListShape.removeMembers();

    Collection<JavaField> jFields = jClass.getDeclaredFields();
    for (JavaField jField : jFields) {
      // Only enum constants become rows, and other declared fields are skipped. Each row is linked
      // to the reference of its field.
      if (jField.isEnumConstant()) {
        lsMember = enumListShape.addRow(null, jField.getName());

        context.getExtension(ElementReferenceManager.class)
          .setElementReference(elementReferenceFactory.createFromElement(jField), lsMember);
      }
    }

    // Layout runs after the rows are added, and also when no constants remain.
    enumListShape.doLayout();
  }

  /**
   * Returns the string for the <<stereotype>> of the JavaEnum displayed in the header
   */
  @Override
  protected String getStereotype(ModelerContext context, Object element) throws Exception {
    return "java enum";
  }
      
}
