// Stand-in for the IDE's oracle.javatools.dialogs.MessageDialog, written from what the plug-in calls.
package oracle.javatools.dialogs;

import java.awt.Component;

public class MessageDialog {
    public static void error(Component parent, String message, String title, String helpTopic) {
        System.err.println(title + ": " + message);
    }
}
