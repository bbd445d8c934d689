// Stand-in for the IDE's oracle.ide.IdeListener, written from what the plug-in calls.
package oracle.ide;

public interface IdeListener {
    void addinsLoaded(IdeEvent e);

    void mainWindowClosing(IdeEvent e);

    void mainWindowOpened(IdeEvent e);
}
