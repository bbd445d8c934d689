/*
 * Deletes a batch of selected named source elements and lets the deletion be undone and redone.
 * The first doit walks the selection: a top-level class that is its file's only class has its
 * whole file deleted, and any other element is removed inside its own file transaction, whose
 * committed edit is stored. Later doit calls replay the stored edits instead of walking the
 * selection again, and undo reverts them newest first. After each step, affected nodes that have
 * no open editor are saved.
 */
package oracle.jdeveloper.javamodeler.features.command;

import java.net.URL;
import java.util.ArrayList;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.BatchHandler;

public class JavaDeleteCommand extends JavaModelerCommand {
  private static final String COMMAND_ID = "JAVAMODELER_DELETE_CMD";
  /**
   * One entry per element removed through a transaction, in removal order; whole-file deletions
   * add no entry here.
   */
  private ArrayList<UndoableEdit> _undoableEdits;

  private ArrayList<BatchHandler.SelectedObject<SourceHasName>> _javaList;

  /**
   * Registers the context's node and the owning file node of every selected element as affected,
   * so saveNonOpenNodes can consider them for saving.
   */
  public JavaDeleteCommand(ArrayList<BatchHandler.SelectedObject<SourceHasName>> javaList, ModelerContext modelerContext) {
    super(getCommandID(), 3);
    setContext(modelerContext.getIdeContext());
    addAffectedNode(modelerContext.getIdeContext().getNode());
    for (BatchHandler.SelectedObject<SourceHasName> elt : javaList) {
      SourceHasName hasName = elt.getUserObject();
      addAffectedNode(NodeFactory.find(hasName.getOwningSourceFile().getURL()));
    }
    _javaList = javaList;

    _undoableEdits = new ArrayList<UndoableEdit>(javaList.size());
  }

  /**
   * Add the command identifier or get it
   * @return The assigned command identifier
   */
  private static int getCommandID() {
    return Ide.findOrCreateCmdID(JavaDeleteCommand.COMMAND_ID);
  }

  @Override
  public int doit() throws Exception {
    // A non-empty list means doit already ran once, so this call is a redo and the stored edits
    // are replayed in their original order.
    if (_undoableEdits.size() > 0) {
      for (UndoableEdit undoableEdit : _undoableEdits) {
        undoableEdit.redo();
      }
      saveNonOpenNodes();
    } else {
      for (BatchHandler.SelectedObject<SourceHasName> elt : _javaList) {
        SourceHasName hasName = elt.getUserObject();
        // Example: a file declaring only class A, with A selected, is deleted outright; a nested
        // class, or one of two top-level classes in a file, is removed by editing the file
        // instead.
        if (hasName instanceof SourceClass && (((SourceClass)hasName).getOwningClass() == null) && hasName.getOwningSourceFile().getSourceClasses().size() == 1) {
          URL eltUrl = ((SourceClass)hasName).getURL();
          // delete the file
          URLFileSystem.delete(eltUrl);
        } else {
          SourceFile sFile = hasName.getOwningSourceFile();
          // An expired file is skipped, and no edit is recorded for that element.
          if (!sFile.isExpired()) {
            sFile.beginTransaction();
            hasName.removeSelf();
            // Committing per element gives each removal its own edit, so undo can revert them one
            // at a time.
            _undoableEdits.add(sFile.getTransaction().commit());
            saveNonOpenNodes();
          }
        }
      }
    }
    return 0;
  }

  @Override
  public int undo() throws Exception {
    if (_undoableEdits.size() > 0) {
      try {
        // Walks backwards because each later edit was made on the source left by the earlier ones.
        for (int i = _undoableEdits.size() - 1; i >= 0; i--) {
          UndoableEdit undoableEdit = _undoableEdits.get(i);
          undoableEdit.undo();
        }
        saveNonOpenNodes();
      } catch (CannotUndoException cuex) {
        cuex.printStackTrace();
        // Returns 1 when an edit cannot be undone or when nothing was recorded, and 0 once all
        // edits are reverted.
        return 1;
      }
    } 
    else {
      return 1;
    }

    return 0;

  }
  
  @Override
  public String getName() {
    return "Java Delete";
  }
}
