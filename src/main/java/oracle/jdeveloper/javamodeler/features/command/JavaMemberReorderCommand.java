/*
 * Moves selected members of one class to a new position given as an insertion index, using a
 * bridge that supplies the member list and the add and remove operations for one kind of member.
 * The first doit looks up the neighbours at afterIndex - 1 and afterIndex, drops any that are
 * being dragged, removes all dragged elements and re-adds them in list order after the first
 * neighbour, or before the second when there is no first. The whole change is one committed edit
 * in the target file; later doit calls redo it and undo reverts it.
 */
package oracle.jdeveloper.javamodeler.features.command;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class JavaMemberReorderCommand extends JavaModelerCommand {
  private static final String COMMAND_ID = "JAVAMODELER_MEMBER_REORDER_CMD";
  private List<UndoableEdit> _undoableEdits = new ArrayList<UndoableEdit>();;

  private SourceClass _tClass;
  private List<SourceElement> _sElts;
  /**
   * Insertion index in the bridge's member list: the dragged elements go between the members at
   * afterIndex - 1 and afterIndex.
   */
  private int _afterIndex;
  private JavaMemberReorderBridge _reorderBridge;

  public JavaMemberReorderCommand(SourceClass tClass,
                                  List<SourceElement> sElts,
                                  JavaMemberReorderBridge reorderBridge,
                                  int afterIndex,
                                  Context ideContext) {
    super(getCommandID(), 3);
    setContext(ideContext);
    _tClass = tClass;
    _sElts = sElts;
    _afterIndex = afterIndex;
    _reorderBridge = reorderBridge;

    // Only the context's node and the target class's file are affected, since every edit happens
    // in that file's transaction.
    addAffectedNode(ideContext.getNode());
    addAffectedNode(NodeFactory.find(tClass.getOwningSourceFile().getURL()));
  }

  /**
   * Add the command identifier or get it
   * @return The assigned command identifier
   */
  private static int getCommandID() {
    return Ide.findOrCreateCmdID(JavaMemberReorderCommand.COMMAND_ID);
  }

  @Override
  public int doit() throws Exception {
    if (_undoableEdits.size() > 0) {
      for (UndoableEdit undoableEdit : _undoableEdits) {
        undoableEdit.redo();
      }
      saveNonOpenNodes();
    } else {
      // Example: with afterIndex 0 the lookup at -1 returns null from a range-checking bridge such
      // as SourceEnumConstantReorderBridge, so the elements are placed before the first member.
      SourceElement eltBefore = _reorderBridge.getMemberAt(_afterIndex - 1);
      SourceElement eltAfter = _reorderBridge.getMemberAt(_afterIndex);

      // Ignore Draggees! the indices are valid
      if (_sElts.contains(eltBefore)) {
        eltBefore = null;
      }

      if (_sElts.contains(eltAfter)) {
        eltAfter = null;
      }

      // When both neighbours are cleared or missing, nothing is changed, no edit is recorded and 1
      // is returned.
      if (eltBefore != null || eltAfter != null) {
        SourceFile tFile = _tClass.getOwningSourceFile();

        SourceTransaction trans = tFile.beginTransaction();

        // Remove the elements before adding them back at the new position
        for (SourceElement delElt : _sElts) {
          _reorderBridge.removeMember(delElt);
        }

        // Each added element becomes the anchor for the next. Example: dragging X and Y to sit
        // between A and B puts X after A, then Y after X, giving A X Y B.
        for (SourceElement elt : _sElts) {
          addElt(elt, eltBefore, eltAfter);
          eltBefore = elt;
        }

        _undoableEdits.add(trans.commit());
        saveNonOpenNodes();
      } else {
        return 1;
      }
    }

    return 0;
  }

  /**
   * Inserting after beforeElt is preferred; only the first element can reach addMemberBefore, and
   * only when no earlier neighbour exists.
   */
  private void addElt(SourceElement elt, SourceElement beforeElt,
                      SourceElement afterElt) {
    // Test the elements and append one before and the rest after
    if (beforeElt != null) {
      _reorderBridge.addMemberAfter(elt, beforeElt);
    } else {
      _reorderBridge.addMemberBefore(elt, afterElt);

    }
  }

  @Override
  public int undo() throws Exception {
    if (_undoableEdits.size() > 0) {
      try {
        for (int i = _undoableEdits.size() - 1; i >= 0; i--) {
          UndoableEdit undoableEdit = _undoableEdits.get(i);
          undoableEdit.undo();
        }
        saveNonOpenNodes();
      } catch (CannotUndoException cuex) {
        cuex.printStackTrace();
        // Returns 1 when the edit cannot be undone or nothing was recorded, otherwise 0.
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
    return "Java Member Reorder";
  }

}
