package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

/**
 * Default (English) text of the Java class diagram preferences. Each translation uses the same keys;
 * a value starting with "@>" names the key whose text it takes.
 */
public class PreferencesResources extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {

    {"ShowEnumValuesCompartmentPref.name.text",  "Show Enum Values"},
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
