// Stand-in for the IDE's oracle.ide.Addin, written from what the plug-in calls.
package oracle.ide;

public interface Addin {
    void initialize();
}
