// Stand-in for the IDE's oracle.ide.editor.Editor, written from what the plug-in calls.
package oracle.ide.editor;

import oracle.ide.Context;

public class Editor {
    private final Context context;

    public Editor(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
