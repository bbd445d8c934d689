/*
 * Serves the modeler's action labels and descriptions from a list bundle, loaded once by base name
 * and cached in a static field. get looks a key up, res is a plain alias for it, and format fills
 * MessageFormat placeholders such as {0} in the looked-up text. Locale-specific subclasses with
 * the same base name supply translations.
 */
package oracle.jdeveloper.javamodeler.res;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class ActionResources
  extends ListResourceBundle
{
   private static ResourceBundle instance;


   public static final ResourceBundle getBundle()
   {
     // ResourceBundle picks the bundle for the default locale in effect at the first call, for
     // example ActionResources_ja under a Japanese locale, and that choice is kept afterwards.
     if (instance==null)
         instance= ResourceBundle.getBundle("oracle.jdeveloper.javamodeler.res.ActionResources");
     return instance;
   }


   public static String get( String key )
   {
     // A key absent from the bundle and its parents makes getString throw
     // MissingResourceException.
     return getBundle().getString(key);
   }


   public static String res( String key )
   {
     return get(key);
   }

   public static String format( String key, Object ... arguments)
   {
     return MessageFormat.format(get(key), arguments);
   }



   @Override
   public Object[][] getContents()
   {
     return contents;
   }

   static final Object[][] contents = {
     // javamodeler
     {"oracle.jdeveloper.javamodeler.toAttribute.text","Make Attribute Only"},
     {"oracle.jdeveloper.javamodeler.toAssociation.text","Make Association"},
     {"oracle.jdeveloper.javamodeler.aggregation.text","Reference Aggregation Type"},
     {"oracle.jdeveloper.javamodeler.aggregation.none.text","None"},
     {"oracle.jdeveloper.javamodeler.aggregation.weak.text","Weak"},
     {"oracle.jdeveloper.javamodeler.aggregation.strong.text","Strong"},

        {"JavaSourceNodeDropHandler.name", "Java classes"},
        {"JavaSourceNodeDropHandler.description", "Creates Java classes, interfaces and enumerations from the dropped java elements."},

   };


   /**
    * These constants repeat the keys of the table above and must match them exactly.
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
