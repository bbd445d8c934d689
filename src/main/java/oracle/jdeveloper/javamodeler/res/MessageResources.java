/*
 * Holds the default English message templates and offers static helpers. The helpers load the
 * bundle that matches the locale once, look up a key in it, and fill the key's {n} placeholders
 * through MessageFormat.
 */
package oracle.jdeveloper.javamodeler.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class MessageResources extends ListResourceBundle {

  static final Object[][] contents = {
    {"DuplicateMember.message", "The {0} \"{1}\" cannot be created as it would be a duplicate of an existing one"},
    {"InvalidName.message", "The name \"{0}\" of the java {1} is illegal"},
    {"InvalidFieldFormat.message", "The field declaration format is invalid. Use Java field declaration syntax"},
    {"InvalidEnumFormat.message", "The enumeration value format is invalid. Use the proper Java syntax"},
    {"ExistingElement.message", "The {0} with name \"{1}\" already exists"},
    {"MultipleVisibility.message", "Multiple visibility have been declared for the method"},
    {"MissingTypeDeclaration.message", "The method declaration is missing the return type"},
    {"ConstructorWithReturnType.message", "Illegal return type defined for the constructor"} 
    };

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The first call to getBundle loads the bundle for the default locale of that moment, which is
   * MessageResources_ja for a Japanese locale. The result is cached here, so a later change of
   * default locale has no effect on it.
   */
  private static ResourceBundle instance = null;

  public static final ResourceBundle getBundle() {
    if (instance == null)
      instance =
          ResourceBundle.getBundle("oracle.jdeveloper.javamodeler.res.MessageResources");
    return instance;
  }

  public static String get(String key) {
    // Throws MissingResourceException when no bundle in the chain defines the key.
    return getBundle().getString(key);
  }

  public static String res(String key) {
    return get(key);
  }

  public static String format(String key, Object... arguments) {
    // Example: format(DUPLICATEMEMBER_MESSAGE, "field", "count") yields: The field "count" cannot
    // be created as it would be a duplicate of an existing one. MessageFormat treats a single
    // quote as an escape, so a template that needs an apostrophe must double it.
    return MessageFormat.format(get(key), arguments);
  }
  public static final String DUPLICATEMEMBER_MESSAGE = "DuplicateMember.message";
  public static final String INVALIDNAME_MESSAGE = "InvalidName.message";
  public static final String INVALIDFIELDFORMAT_MESSAGE = "InvalidFieldFormat.message";
  public static final String INVALIDENUMFORMAT_MESSAGE = "InvalidEnumFormat.message";
  public static final String EXISTINGELEMENT_MESSAGE = "ExistingElement.message";
  public static final String MULTIPLEVISIBILITY_MESSAGE = "MultipleVisibility.message";
  public static final String MISSINGTYPEDECLARATION_MESSAGE = "MissingTypeDeclaration.message";
  public static final String CONSTRUCTORWITHRETURNTYPE_MESSAGE = "ConstructorWithReturnType.message";
}
