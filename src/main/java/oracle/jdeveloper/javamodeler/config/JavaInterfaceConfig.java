package oracle.jdeveloper.javamodeler.config;

import java.net.URL;

import oracle.jdeveloper.javamodeler.config.creator.JavaInterfaceSemanticCreator;
import oracle.jdeveloper.javamodeler.mediator.JavaInterfaceMediator;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.jdeveloper.javamodeler.preference.ui.JavaInterfaceOptions;
import oracle.modeler.controller.select.DefaultSelectionType;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.preference.BasePreferences;
import oracle.modeler.preference.DefaultPreferencesProvider;
import oracle.modeler.preference.PreferenceType;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.preference.ui.PanelContentHandler;
import oracle.modeler.shape.config.SemanticModelCreator;

/**
 * Configuration for interface shapes. It builds on the classifier configuration and adds the
 * interface mediator, semantic creator, overlay icon, preferences and selection type.
 */
public class JavaInterfaceConfig extends JavaClassifierConfig {
  /*-----------------------------------------------------------------------------
    Static and instance data members.
   -----------------------------------------------------------------------------*/

  /**
   * Node that composes all the Java interfaces shapes.
   */
  public static final String JAVAINTERFACE_NODE = "JavaInterfaceNode";

  /*-----------------------------------------------------------------------------
    Creating Initial Content.
   -----------------------------------------------------------------------------*/

  /**
   * Creates a mediator for the interface. 
   *
   * @return the mediator for the interface.
   */
  public Mediator createMediator() {
    return new JavaInterfaceMediator(this);
  }

  /**
   * Creates a semantic model creator for the interface visual model.
   *
   * @return the semantic model creator for the interface visual model.
   */
  protected SemanticModelCreator createSemanticModelCreator() {
    return new JavaInterfaceSemanticCreator(this);
  }

  @Override
  public URL getOverlayIcon() {
    // Class.getResource returns null if this image is not on the classpath.
    return getClass().getResource("/oracle/jdeveloper/javamodeler/images/interface.svg");
  }

  @Override
  protected void initConfig() {
    // super.initConfig() runs first, so the registrations below are the last ones made for these
    // keys.
    super.initConfig();
    putExtension(PreferencesProvider.class,
                 new DefaultPreferencesProvider("java-interface", JavaClassModelerPreferences.JAVAINTERFACE_PREFERENCES,
                                                new PreferenceType[]{BasePreferences.CSE_PRESENTATION_TYPE}));
    // "JIDI" is the same string JavaImplementsConfig.acceptDestination requires as the reference
    // type.
    putExtension(SelectionType.class, new DefaultSelectionType("JIDI"));
    putExtension(PanelContentHandler.class, new JavaInterfaceOptions("JavaInterfaceOptions"));
  }
}
