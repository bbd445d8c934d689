// Stand-in for the IDE's oracle.ide.ceditor.CodeEditor, written from what the plug-in calls.
package oracle.ide.ceditor;

import java.nio.file.Files;
import java.nio.file.Path;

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

    /** The text of the file's line that holds the caret, from the caret on. */
    public String getCaretText() throws Exception {
        String text = Files.readString(Path.of(getContext().getNode().getURL().toURI()));
        int end = text.indexOf('\n', offset);
        return text.substring(offset, end < 0 ? text.length() : end).stripTrailing();
    }
}
