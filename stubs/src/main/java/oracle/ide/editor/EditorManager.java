// Stand-in for the IDE's oracle.ide.editor.EditorManager, written from what the plug-in calls.
package oracle.ide.editor;

import java.util.ArrayList;
import java.util.List;

public class EditorManager {
    private static final EditorManager instance = new EditorManager();
    private final List<Editor> editors = new ArrayList<>();
    Editor current;

    public static EditorManager getEditorManager() {
        return instance;
    }

    public List<Editor> getAllEditors() {
        return new ArrayList<>(editors);
    }

    /** The editor last opened or brought to front. */
    public Editor getCurrentEditor() {
        return current;
    }

    void add(Editor editor) {
        editors.add(editor);
        current = editor;
    }
}
