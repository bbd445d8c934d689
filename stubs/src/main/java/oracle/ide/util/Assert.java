// Stand-in for the IDE's oracle.ide.util.Assert, written from what the plug-in calls.
package oracle.ide.util;

public class Assert {
    public static void printStackTrace(Throwable t) {
        t.printStackTrace();
    }
}
