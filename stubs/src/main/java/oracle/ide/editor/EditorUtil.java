// Stand-in for the IDE's oracle.ide.editor.EditorUtil, written from what the plug-in calls.
package oracle.ide.editor;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

public class EditorUtil {
    public static Editor openDefaultEditorInFrame(Element element) {
        if (!(element instanceof Node)) {
            return null;
        }
        for (Editor e : EditorManager.getEditorManager().getAllEditors()) {
            if (e.getContext().getNode() == element) {
                EditorManager.getEditorManager().current = e;
                return e;
            }
        }
        // Always makes a CodeEditor; the IDE opens whichever editor is the node's default.
        Editor editor = new CodeEditor(Context.newIdeContext((Node) element));
        EditorManager.getEditorManager().add(editor);
        return editor;
    }

    public static Node findNodeInContext(Node node, Context context) {
        return context != null && context.getNode() == node ? node : null;
    }
}
