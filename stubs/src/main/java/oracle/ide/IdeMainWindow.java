// Stand-in for the IDE's oracle.ide.IdeMainWindow, written from what the plug-in calls.
package oracle.ide;

import java.awt.Component;

public class IdeMainWindow extends Component {
    public static final String ACTION_CATEGORY_VIEW = "View";
}
