// Stand-in for the IDE's oracle.javatools.parser.java.v2.write.SourceTransaction, written from what the plug-in calls.
package oracle.javatools.parser.java.v2.write;

import javax.swing.undo.UndoableEdit;

public interface SourceTransaction {
    UndoableEdit commit();

    void abort();
}
