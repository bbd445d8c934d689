/*
 * Supplies Japanese text for the diagram name and for the accessible names of the create-field,
 * create-method and create-inner-class actions, with one constant per key.
 */
package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

public class ModelerResources_ja extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * These four keys must match the constants below character for character; a mismatch shows up
   * only at lookup time, as MissingResourceException.
   */
  static final Object[][] contents = {

    {"Name.text", "Javaクラス図" },
    {"Accessibility.CreateField.presentablename", "フィールドの作成" },
    {"Accessibility.CreateMethod.presentablename", "メソッドの作成" },
    {"Accessibility.CreateInner.presentablename", "内部クラスの作成" }
  };
  public static final String NAME_TEXT = "Name.text";

  public static final String ACCESSIBILITY_CREATEFIELD_PRESENTABLENAME = 
    "Accessibility.CreateField.presentablename";
 
  public static final String ACCESSIBILITY_CREATEMETHOD_PRESENTABLENAME = 
    "Accessibility.CreateMethod.presentablename";   

  public static final String ACCESSIBILITY_CREATEINNER_PRESENTABLENAME = 
    "Accessibility.CreateInner.presentablename";           
}
