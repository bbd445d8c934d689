/*
 * Builds a user-facing alert text from a message key and optional parameters. The resource bundle
 * is loaded once when the class initialises. If it is missing, an error dialog is shown at that
 * moment and every later call to getFormatedMessage returns a fixed fallback string. Otherwise the
 * key is looked up and filled in.
 */
package oracle.jdeveloper.javamodeler.exception;

import java.text.MessageFormat;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;

/**
 * class to encapsulate alert data
 */
public class JavaAlertData {
   
   private static ResourceBundle RESOURCES;
   
   static {
      try {
         RESOURCES = ResourceBundle.getBundle("oracle.jdeveloper.javamodeler.res.MessageResources");
      }
      catch ( MissingResourceException mre ) {
         // The dialog appears during class initialisation, before any message is asked for, so the
         // user learns of the missing bundle only once.
         MessageDialog.error(Ide.getMainWindow(), "Resource Bundle oracle.jdeveloper.javamodeler.res.MessageResources is missing", "Resource Bundle Error", null);
         RESOURCES = null;
      }
   }
   
   // key into the resource bundle MessageResources
   private String _messageKey;
   // list of parameters to fill the formated message String
   private List<String> _parameters;

   public JavaAlertData(String messageKey, List<String> parameters) {
      _messageKey = messageKey;
      _parameters = parameters;     
   }
   
   public String getFormatedMessage() {
      if ( RESOURCES != null ) {
         // The key gets the ".message" suffix: a key "foo" reads the bundle entry "foo.message".
         String messageBase = RESOURCES.getString(_messageKey+".message");         
         if ( _parameters != null ) {
            // MessageFormat puts the list items into the placeholders by position, so the first
            // item replaces {0}, the second {1}, and so on.
            return MessageFormat.format(messageBase, _parameters.toArray());
         }
         else {
            return messageBase;
         }
      }
      else {
         return "Error Message not found due to missing Resource Bundle";
      }         
   }
}
