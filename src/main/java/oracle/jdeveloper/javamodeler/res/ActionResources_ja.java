/*
 * Supplies the Japanese texts for the modeler's actions under the same keys as the base table. It
 * extends ListResourceBundle directly rather than the base class, so when loaded through
 * ResourceBundle.getBundle any key missing here is looked up in the parent bundle chain, which the
 * base bundle ends.
 */
package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

public class ActionResources_ja
  extends ListResourceBundle
{

   @Override
   public Object[][] getContents()
   {
     return contents;
   }

   /**
    * Each key must match the base table's key exactly, or the lookup skips this entry and falls
    * back to the base text; values are written as Unicode escapes.
    */
   static final Object[][] contents = {
     // javamodeler
     {"oracle.jdeveloper.javamodeler.toAttribute.text","\u5c5e\u6027\u306e\u307f\u4f5c\u6210"},
     {"oracle.jdeveloper.javamodeler.toAssociation.text","\u30a2\u30bd\u30b7\u30a8\u30fc\u30b7\u30e7\u30f3\u306e\u4f5c\u6210"},
     {"oracle.jdeveloper.javamodeler.aggregation.text","\u53c2\u7167\u96c6\u7d04\u30bf\u30a4\u30d7"},
     {"oracle.jdeveloper.javamodeler.aggregation.none.text","\u306a\u3057"},
     {"oracle.jdeveloper.javamodeler.aggregation.weak.text","\u5f31\u3044"},
     {"oracle.jdeveloper.javamodeler.aggregation.strong.text","\u5f37\u3044"},

     {"JavaSourceNodeDropHandler.name", "Java\u30af\u30e9\u30b9"},
     {"JavaSourceNodeDropHandler.description", "\u524a\u9664\u3057\u305fJava\u8981\u7d20\u304b\u3089Java\u30af\u30e9\u30b9\u3001\u30a4\u30f3\u30bf\u30d5\u30a7\u30fc\u30b9\u304a\u3088\u3073\u5217\u6319\u3092\u4f5c\u6210\u3057\u307e\u3059\u3002"},

   };


   /**
    * Duplicates of the base class constants, kept with the same values.
    */
   public static final String ORACLE_JDEVELOPER_JAVAMODELER_TOATTRIBUTE_TEXT = "oracle.jdeveloper.javamodeler.toAttribute.text";
   public static final String ORACLE_JDEVELOPER_JAVAMODELER_TOASSOCIATION_TEXT = "oracle.jdeveloper.javamodeler.toAssociation.text";

   public static final String ORACLE_JDEVELOPER_JAVAMODELER_AGGREGATION_TEXT = "oracle.jdeveloper.javamodeler.aggregation.text";
   public static final String ORACLE_JDEVELOPER_JAVAMODELER_AGGREGATION_NONE_TEXT = "oracle.jdeveloper.javamodeler.aggregation.none.text";
   public static final String ORACLE_JDEVELOPER_JAVAMODELER_AGGREGATION_WEAK_TEXT = "oracle.jdeveloper.javamodeler.aggregation.weak.text";
   public static final String ORACLE_JDEVELOPER_JAVAMODELER_AGGREGATION_STRONG_TEXT = "oracle.jdeveloper.javamodeler.aggregation.strong.text";

   public static final String JAVASOURCENODEDROPHANDLER_NAME = "JavaSourceNodeDropHandler.name";
   public static final String JAVASOURCENODEDROPHANDLER_DESCRIPTION = "JavaSourceNodeDropHandler.description";

}
