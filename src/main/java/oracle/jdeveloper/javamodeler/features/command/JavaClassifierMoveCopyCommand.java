package oracle.jdeveloper.javamodeler.features.command;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

/**
 * Clones a set of classes into a target class and, for a move, removes the originals. The first
 * run records undoable edits, and later runs only replay them.
 */
public class JavaClassifierMoveCopyCommand extends JavaModelerCommand {
  private static final String COMMAND_ID = "JAVAMODELER_MEMBER_MOVE_CMD";
  private List<UndoableEdit> _undoableEdits = new ArrayList<UndoableEdit>();;

  private SourceClass _targetClass;
  private Set<SourceClass> _sourceClasses;

  private CoreSelectInteractorMoveSelection.MoveType _moveType;

  /**
   * Create a Java Command to Move or Copy a set of Classes into another
   * Class
   * @param targetClass The Source Class this Command will target
   * @param sClasses The Classes this Command will move or copy
   * @param moveType The Type of the Move Operation
   */
  public JavaClassifierMoveCopyCommand(SourceClass targetClass, Set<JavaClass> sClasses, CoreSelectInteractorMoveSelection.MoveType moveType, Context ideContext) {
    super(getCommandID(), 3);
    setContext(ideContext);
    _targetClass = targetClass;
    // A nested class whose enclosing class is also selected is dropped here, so it is copied once,
    // inside its parent's clone.
    _sourceClasses = filterClasses(sClasses);
    _moveType = moveType;

    // The context node, the target file and every source file are recorded so saveNonOpenNodes can
    // save those not open in an editor.
    addAffectedNode(ideContext.getNode());
    addAffectedNode(NodeFactory.find(targetClass.getOwningSourceFile().getURL()));
    for (SourceClass sClass : _sourceClasses) {
      addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
    }
  }

  @Override
  public int doit() throws Exception {
    // A non-empty edit list means doit already ran once, so the recorded edits are redone in order
    // instead of cloning again.
    if (_undoableEdits.size() > 0) {
      for (UndoableEdit undoableEdit : _undoableEdits) {
        undoableEdit.redo();
      }
      saveNonOpenNodes();
    } else {
      SourceFile tFile = _targetClass.getOwningSourceFile();
      // All clones go into one transaction on the target file and are committed as a single edit.
      SourceTransaction trans = tFile.beginTransaction();

      for (SourceClass sClass : _sourceClasses) {
        SourceClass toAdd = (SourceClass) sClass.cloneSelf(tFile);
        toAdd.addSelf(_targetClass);
      }

      _undoableEdits.add(trans.commit());
      saveNonOpenNodes();

      if (CoreSelectInteractorMoveSelection.MoveType.MOVE == _moveType) {
        for (SourceClass sClass : _sourceClasses) {
          // A top-level class alone in its file is removed by deleting the whole file. The class
          // first leaves the file in a recorded edit, so undo brings the file back with it and redo
          // deletes it again. A class that shares its file is removed like a nested one.
          if (sClass.getOwningClass() == null && sClass.getOwningSourceFile().getSourceClasses().size() == 1) {
            final URL eltUrl = sClass.getURL();
            SourceFile sFile = sClass.getOwningSourceFile();
            sFile.beginTransaction();
            sClass.removeSelf();
            final UndoableEdit removal = sFile.getTransaction().commit();
            _undoableEdits.add(new AbstractUndoableEdit() {
              public void undo() {
                super.undo();
                removal.undo();
              }

              public void redo() {
                super.redo();
                removal.redo();
                URLFileSystem.delete(eltUrl);
              }
            });
            // delete the file
            URLFileSystem.delete(eltUrl);
          } else {
            SourceFile sFile = sClass.getOwningSourceFile();
            // Classes in an expired source file are skipped and stay in place.
            if (!sFile.isExpired()) {
              sFile.beginTransaction();
              sClass.removeSelf();
              // Each removal is its own edit, recorded after the clone edit, so undo reverses the
              // removals before the copy.
              _undoableEdits.add(sFile.getTransaction().commit());
              saveNonOpenNodes();
            }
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
        // Edits are undone newest first, so each one sees the state it produced.
        for (int i = _undoableEdits.size() - 1; i >= 0; i--) {
          UndoableEdit undoableEdit = _undoableEdits.get(i);
          undoableEdit.undo();
        }
        saveNonOpenNodes();
      } catch (CannotUndoException cuex) {
        cuex.printStackTrace();
        // Returns 1 when an undo fails or nothing was recorded, and 0 on success.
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
    return "Java Classifier Mode and Copy";
  }

  /**
   * Top-level classes are always kept. A nested class is skipped when any enclosing class is
   * already in either set. Adding a class also removes its nested classes, at any depth, from the
   * candidates.
   */
  private static Set<SourceClass> filterClasses(Set<JavaClass> sClasses) {
    HashSet<SourceClass> filteredClasses = new HashSet<SourceClass>();
    HashSet<SourceClass> candidates = new HashSet<SourceClass>();

    for (JavaClass c : sClasses) {
      if (c.getOwningClass() == null) {
        filteredClasses.add((SourceClass) c.getSourceElement());
        // Remove children, at any depth, from queue
        for (Iterator<SourceClass> it = candidates.iterator(); it.hasNext();) {
          for (JavaClass owner = it.next().getOwningClass(); owner != null; owner = owner.getOwningClass()) {
            if (owner.equals(c)) {
              it.remove();
              break;
            }
          }
        }
      } else {
        SourceClass oClass = (SourceClass) c.getOwningClass();
        boolean foundParent = false;
        // Walks up the chain of owning classes until an already-selected ancestor is found or the
        // chain ends.
        while (oClass != null && !foundParent) {
          if (filteredClasses.contains(oClass) || candidates.contains(oClass)) {
            foundParent = true;
          }
          oClass = (SourceClass) oClass.getOwningClass();
        }

        if (!foundParent) {
          for (Iterator<SourceClass> it = candidates.iterator(); it.hasNext();) {
            for (JavaClass owner = it.next().getOwningClass(); owner != null; owner = owner.getOwningClass()) {
              if (owner.equals(c)) {
                it.remove();
                break;
              }
            }
          }

          candidates.add((SourceClass) c.getSourceElement());
        }
      }
    }

    filteredClasses.addAll(candidates);

    return filteredClasses;
  }

  /**
   * Add the command identifier or get it
   * @return The assigned command identifier
   */
  private static int getCommandID() {
    return Ide.findOrCreateCmdID(JavaClassifierMoveCopyCommand.COMMAND_ID);
  }

}
