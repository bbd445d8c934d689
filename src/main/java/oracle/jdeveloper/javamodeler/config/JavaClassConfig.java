/*
 * Configures diagram nodes for Java classes on top of the shared classifier setup. It supplies a
 * class-specific mediator, a semantic model creator and an overlay icon. In initConfig it first
 * runs the shared registration and then adds a preferences provider, a selection type and an
 * options panel. The graphic bridge is kept exactly as the superclass builds it.
 */
package oracle.jdeveloper.javamodeler.config;

import java.net.URL;

import oracle.jdeveloper.javamodeler.config.creator.JavaClassSemanticCreator;
import oracle.jdeveloper.javamodeler.mediator.JavaClassMediator;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.jdeveloper.javamodeler.preference.ui.JavaClassOptions;
import oracle.modeler.controller.select.DefaultSelectionType;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.dif.NodeGraphicBridge;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.preference.BasePreferences;
import oracle.modeler.preference.DefaultPreferencesProvider;
import oracle.modeler.preference.PreferenceType;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.preference.ui.PanelContentHandler;
import oracle.modeler.shape.config.SemanticModelCreator;

/**
 * Configuration object for Java classes.
 *
 */
public class JavaClassConfig extends JavaClassifierConfig
{
  public static final String JAVACLASS_NODE = "JavaClassNode";

  public Mediator createMediator()
  {
    return new JavaClassMediator(this);
  }

  /**
   * Delegates straight to the classifier bridge, so class nodes get the field, method and inner
   * compartments and their create slots defined there.
   */
  protected NodeGraphicBridge createGraphicBridge() 
  {  
    return super.createGraphicBridge();    
  }
  
  protected SemanticModelCreator createSemanticModelCreator()
  {
    return new JavaClassSemanticCreator(this);
  }

  /**
   * Get the URL of the master overlay icon for the shape.
   * It shows up on top of the shape.
   * @return URL referencing the icon.
   */
  public URL getOverlayIcon()
  {
    // The leading slash makes the path absolute. It is resolved through the runtime class, and
    // getResource returns null if the icon is not on the class path.
    return getClass().getResource("/oracle/jdeveloper/javamodeler/images/class.svg");
  }

  /**
   * Initialize the extensions associated with this config object.
   */
  protected void initConfig()
  {
    // Must run first, because the shared extensions are registered there.
    super.initConfig();
    putExtension(PreferencesProvider.class,new DefaultPreferencesProvider(
        "java-class", JavaClassModelerPreferences.JAVACLASS_PREFERENCES,
        new PreferenceType[] {BasePreferences.CSE_PRESENTATION_TYPE}));
    // "JIDC" is also one of the four node types that acceptNodeType in the classifier config
    // accepts.
    putExtension(SelectionType.class, new DefaultSelectionType("JIDC"));
    putExtension(PanelContentHandler.class, new JavaClassOptions("JavaClassOptions"));
  }
}
