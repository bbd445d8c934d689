package oracle.jdeveloper.javamodeler.res;

/**
 * Proxy class for the English resources bundle.
 */

public class ModelerResources_en extends ModelerResources {
  /**
   * This is a dummy class for the English locale in order to fool the 
   * framework to use the default one.
   */
}
