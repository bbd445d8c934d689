package oracle.jdeveloper.javamodeler.res;

/**
 * Proxy class for the English resources bundle.
 */

public class PreferencesResources_en extends PreferencesResources {
  /**
   * This is a dummy class for the English locale in order to fool the 
   * framework to use the default one.
   */
}
