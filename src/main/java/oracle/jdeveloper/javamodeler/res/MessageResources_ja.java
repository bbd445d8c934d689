/*
 * Provides Japanese message templates under the same keys as the English MessageResources table,
 * with constants that repeat those keys.
 */
package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

/**
 * It extends ListResourceBundle rather than MessageResources, so the get and format helpers exist
 * only on MessageResources, and this table is reached through ResourceBundle lookup.
 */
public class MessageResources_ja extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Placeholders may be reordered for Japanese word order because MessageFormat matches them by
   * index. InvalidName puts {1} before {0}, yet format(INVALIDNAME_MESSAGE, "1x", "class") still
   * places "1x" inside the quotes and "class" after Java.
   */
  static final Object[][] contents = {

    {"DuplicateMember.message", "{0} \"{1}\"は、既存のメンバーと重複するため作成できません" },
    {"InvalidName.message", "Java {1}の名前\"{0}\"は無効です" },
    {"InvalidFieldFormat.message", "フィールド宣言フォーマットは無効です。Javaフィールド宣言構文を使用してください" },
    {"InvalidEnumFormat.message", "列挙値フォーマットが無効です。正しいJava構文を使用してください" },
    {"ExistingElement.message", "名前\"{1}\"の{0}はすでに存在します" },
    {"MultipleVisibility.message", "メソッドに対して複数の可視性が宣言されています" },
    {"MissingTypeDeclaration.message", "メソッド宣言に戻りタイプがありません" },
    {"ConstructorWithReturnType.message", "コンストラクタに対して無効な戻りタイプが定義されています" }
  };
  public static final String DUPLICATEMEMBER_MESSAGE = "DuplicateMember.message";
  public static final String INVALIDNAME_MESSAGE = "InvalidName.message";
  public static final String INVALIDFIELDFORMAT_MESSAGE = "InvalidFieldFormat.message";
  public static final String INVALIDENUMFORMAT_MESSAGE = "InvalidEnumFormat.message";
  public static final String EXISTINGELEMENT_MESSAGE = "ExistingElement.message";
  public static final String MULTIPLEVISIBILITY_MESSAGE = "MultipleVisibility.message";
  public static final String MISSINGTYPEDECLARATION_MESSAGE = "MissingTypeDeclaration.message";
  public static final String CONSTRUCTORWITHRETURNTYPE_MESSAGE = "ConstructorWithReturnType.message";
}
