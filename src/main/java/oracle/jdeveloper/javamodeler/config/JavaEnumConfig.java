/*
 * Adapts the shared classifier configuration to Java enums. An enum-value compartment and its
 * create slot are placed ahead of the field compartment in both the layout and the preference
 * mapping. It supplies an enum mediator, a semantic creator and an overlay icon. initConfig runs
 * the shared setup and then registers the "java-enum" preferences provider. It adds two editors to
 * the InPlaceEditorProviderMap the superclass created, and registers selection type JIDE and an
 * options panel. Because it fetches that map, it depends on super.initConfig running first.
 */
package oracle.jdeveloper.javamodeler.config;

import java.net.URL;

import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.jdeveloper.javamodeler.config.creator.JavaEnumSemanticCreator;
import oracle.jdeveloper.javamodeler.edit.JavaEnumCreateSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaEnumEditSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.interactor.JavaInPlaceEditorProvider;
import oracle.jdeveloper.javamodeler.mediator.JavaEnumMediator;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.jdeveloper.javamodeler.preference.ui.JavaEnumOptions;
import oracle.modeler.controller.select.DefaultSelectionType;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.dif.NodeGraphicBridge;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.preference.BasePreferences;
import oracle.modeler.preference.DefaultPreferencesProvider;
import oracle.modeler.preference.PreferenceType;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.preference.ui.PanelContentHandler;
import oracle.modeler.shape.config.GraphicPropertyUpdater;
import oracle.modeler.shape.config.SemanticModelCreator;
import oracle.modeler.shape.edit.InPlaceEditorProvider;
import oracle.modeler.shape.edit.InPlaceEditorProviderMap;
import oracle.modeler.uml.config.ClassifierGraphicBridge;
import oracle.modeler.uml.config.ClassifierPropertyUpdater;
import oracle.modeler.uml.preference.UMLPreferences;

/**
 * Configuration object for Java enums.
 *
 */
public class JavaEnumConfig extends JavaClassifierConfig
{
  protected GraphicPropertyUpdater createGraphicPropertyUpdater()
  {
    // The arrays are parallel, six entries each, one longer than in the shared config.
    // SHOW_ENUMVALUES sits at index 2 and pairs with EnumValueCompartment, which keeps every later
    // preference aligned with its shape.
    return new ClassifierPropertyUpdater(this, new PreferenceDefinition[] {
                                         UMLPreferences.SHOW_STEREOTYPE,
                                         UMLPreferences.SHOW_PACKAGE,
                                         JavaClassModelerPreferences.SHOW_ENUMVALUES,
                                         UMLPreferences.SHOW_ATTRIBUTES,
                                         UMLPreferences.SHOW_OPERATIONS,
                                         UMLPreferences.SHOW_INNER_CLASSES },
                                         new String[] { "stereotype", "package",
                                         "EnumValueCompartment", "FieldCompartment",
                                         "MethodCompartment", "InnerCompartment" });
  }

  protected NodeGraphicBridge createGraphicBridge()
  {
    // Same layout as the shared bridge, with EnumValueCompartment and CreateEnumValue placed first
    // in each pair. Those names must match the editors registered in initConfig. The inherited
    // drop handler has no sort preference for EnumValueCompartment, so sorting never blocks
    // reordering enum values.
    return new ClassifierGraphicBridge(this, new String[]
                                       { "EnumValueCompartment", "FieldCompartment",
                                       "MethodCompartment" }, new String[]
                                       { "CreateEnumValue", "CreateField", "CreateMethod" }, new String[]
                                       { "EnumValueCompartment", "FieldCompartment",
                                       "MethodCompartment", "InnerCompartment" }, new String[]
                                       { "CreateEnumValue", "CreateField", "CreateMethod", "CreateInner"}, new String[]{}, new String[] {});
  }

  public Mediator createMediator()
  {
    return new JavaEnumMediator(this);
  }

  protected SemanticModelCreator createSemanticModelCreator()
  {
    return new JavaEnumSemanticCreator(this);
  }

  /**
   * Get the URL of the master overlay icon for the shape.
   * It shows up on top of the shape.
   * @return URL referencing the icon.
   */
  public URL getOverlayIcon()
  {
    // Resolved as an absolute class-path resource. The result is null if the icon file is absent.
    return getClass().getResource("/oracle/jdeveloper/javamodeler/images/enumeration.svg");
  }

  /**
   * Initialize the extensions associated with this config object.
   */
  protected void initConfig()
  {
    super.initConfig();
    putExtension(PreferencesProvider.class,
                 new DefaultPreferencesProvider(
                   "java-enum", JavaClassModelerPreferences.JAVAENUM_PREFERENCES,
                   new PreferenceType[] {BasePreferences.CSE_PRESENTATION_TYPE}));
    // The cast works only because the superclass registered an InPlaceEditorProviderMap under this
    // key. Both entries below go into that same shared map.
    InPlaceEditorProviderMap provider =
      (InPlaceEditorProviderMap)getExtension(InPlaceEditorProvider.class);
    provider.registerProvider(null, "EnumValueCompartment", new JavaInPlaceEditorProvider(
      new JavaEnumEditSignatureHelper()));
    provider.registerProvider(null, "CreateEnumValue", new JavaInPlaceEditorProvider(
      new JavaEnumCreateSignatureHelper(), true));
    // JIDE is also among the codes accepted by the inherited acceptNodeType.
    putExtension(SelectionType.class, new DefaultSelectionType("JIDE"));
    putExtension(PanelContentHandler.class, new JavaEnumOptions("JavaEnumOptions"));
  }
}
