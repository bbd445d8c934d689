// Stand-in for the IDE's oracle.ide.util.IdeUtil, written from what the plug-in calls.
package oracle.ide.util;

import javax.lang.model.SourceVersion;

public class IdeUtil {
    public static boolean isJavaIdentifier(String name) {
        return name != null && SourceVersion.isIdentifier(name) && !SourceVersion.isKeyword(name);
    }

    public static boolean isPackageIdentifier(String name) {
        return name != null && SourceVersion.isName(name);
    }
}
