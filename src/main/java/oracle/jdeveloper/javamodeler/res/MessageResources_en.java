package oracle.jdeveloper.javamodeler.res;

/**
 * Proxy class for the English resources bundle.
 */

public class MessageResources_en extends MessageResources {
  /**
   * This is a dummy class for the English locale in order to fool the 
   * framework to use the default one.
   */
}
