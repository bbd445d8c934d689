/*
 * Gives the Japanese name, an empty description and help id, display text and a mnemonic for the
 * preference that shows enum value compartments, with one constant per key.
 */
package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

public class PreferencesResources_ja extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * A row with an empty value still counts as defined, so getString returns "" for it instead of
   * throwing. ResourceBundle returns the value that starts with @> exactly as written, prefix
   * included.
   */
  static final Object[][] contents = {

    {"ShowEnumValuesCompartmentPref.name.text",  "Enum値の表示"},
    {"ShowEnumValuesCompartmentPref.description.text", ""},
    {"ShowEnumValuesCompartmentPref.helpId", ""} ,
    {"ShowEnumValuesCompartment.text", "@>ShowEnumValuesCompartmentPref.name.text"} ,
    {"ShowEnumValuesCompartment.mnemonic", "E"}

  };
  public static final String SHOWENUMVALUESCOMPARTMENTPREF_NAME_TEXT = "ShowEnumValuesCompartmentPref.name.text";
  public static final String SHOWENUMVALUESCOMPARTMENTPREF_DESCRIPTION_TEXT = "ShowEnumValuesCompartmentPref.description.text";
  public static final String SHOWENUMVALUESCOMPARTMENTPREF_HELPID = "ShowEnumValuesCompartmentPref.helpId";
  public static final String SHOWENUMVALUESCOMPARTMENT_TEXT = "ShowEnumValuesCompartment.text";
  public static final String SHOWENUMVALUESCOMPARTMENT_MNEMONIC = "ShowEnumValuesCompartment.mnemonic";
}
