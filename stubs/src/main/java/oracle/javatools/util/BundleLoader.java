// Stand-in for the IDE's oracle.javatools.util.BundleLoader, written from what the plug-in calls.
package oracle.javatools.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class BundleLoader {
    public static ResourceBundle getBundle(String name) {
        return ResourceBundle.getBundle(name);
    }

    public static ResourceBundle getBundle(String name, ClassLoader loader) {
        return ResourceBundle.getBundle(name, Locale.getDefault(), loader);
    }
}
