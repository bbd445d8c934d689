/*
 * Empty English-locale variant; "en" lookups resolve here and inherit the base contents.
 */
package oracle.jdeveloper.javamodeler.res;

public class ExtensionResources_en extends ExtensionResources {
}
