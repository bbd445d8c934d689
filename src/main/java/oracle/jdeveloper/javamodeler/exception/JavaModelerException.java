/*
 * A checked exception that carries an alert message. showError formats the carried data and shows
 * it in an error dialog over the IDE main window.
 */
package oracle.jdeveloper.javamodeler.exception;

import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;

/**
 * class to encapsulate alert messages exception
 */
public class JavaModelerException extends Exception {

   private JavaAlertData _data;

   public JavaModelerException(JavaAlertData data) {
      _data = data;
   }

   public void showError() {
      
      MessageDialog.error(Ide.getMainWindow(), _data.getFormatedMessage(), "Java Modeler Error", null);   
   }
}
