/*
 * Supplies the English strings of the Java class diagram as a ListResourceBundle. getContents
 * hands the key/value table to the bundle lookup, and each public constant repeats one key so
 * callers can name it without retyping the text.
 */
package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

/**
 * Default (English) text of the Java class diagram. Each translation uses the same keys.
 */
public class ModelerResources extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each key must match one of the constants below; the "Create Field" row is the accessible name
   * a class shape's CreateField part reports.
   */
  static final Object[][] contents = {

    {"Name.text", "Java Class Diagram" },
    {"Accessibility.CreateField.presentablename", "Create Field" },
    {"Accessibility.CreateMethod.presentablename", "Create Method" },
    {"Accessibility.CreateInner.presentablename", "Create Inner Class" }
  };
  public static final String NAME_TEXT = "Name.text";

  public static final String ACCESSIBILITY_CREATEFIELD_PRESENTABLENAME =
    "Accessibility.CreateField.presentablename";

  public static final String ACCESSIBILITY_CREATEMETHOD_PRESENTABLENAME =
    "Accessibility.CreateMethod.presentablename";

  public static final String ACCESSIBILITY_CREATEINNER_PRESENTABLENAME =
    "Accessibility.CreateInner.presentablename";
}
