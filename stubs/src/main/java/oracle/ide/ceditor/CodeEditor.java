// Stand-in for the IDE's oracle.ide.ceditor.CodeEditor, written from what the plug-in calls.
package oracle.ide.ceditor;

import oracle.ide.Context;
import oracle.ide.editor.Editor;

public class CodeEditor extends Editor {
    private int offset;

    public CodeEditor(Context context) {
        super(context);
    }

    public void gotoOffset(int offset, int column) {
        this.offset = offset + column;
    }

    public int getCaretOffset() {
        return offset;
    }
}
