/*
 * Copies or moves selected fields, methods and other members into a target class, converting
 * methods between interface and class form, and records the changes for undo and redo. The first
 * doit clones every element into the target file inside one transaction, placing fields after the
 * target's last field and methods after its last method. For a MOVE it then removes the originals,
 * starting a transaction on each source file that has none open, and stores each commit. Later
 * doit calls replay the stored edits in order, undo reverts them newest first, and both save
 * affected nodes that have no open editor.
 */
package oracle.jdeveloper.javamodeler.features.command;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class JavaMemberMoveCommand extends JavaModelerCommand {
  private static final String COMMAND_ID = "JAVAMODELER_MEMBER_MOVE_CMD";

  /**
   * Holds the copy edit first, then, for a MOVE, one removal edit per source file transaction;
   * undo walks it backwards.
   */
  private List<UndoableEdit> _undoableEdits;

  private SourceClass _tClass;
  private List<SourceElement> _sElts;
  private CoreSelectInteractorMoveSelection.MoveType _moveType;

  /**
   * Create a Java Command to Move a set of Source Elements from one Class to
   * another
   * @param tClass The Source Class this Move Command will target
   * @param sElts The Source Elements this Move Command will move
   * @param moveType The Type of the Move Operation
   */
  public JavaMemberMoveCommand(SourceClass tClass, List<SourceElement> sElts, CoreSelectInteractorMoveSelection.MoveType moveType, Context ideContext) {
    super(getCommandID(), 3);
    setContext(ideContext);
    _undoableEdits = new ArrayList<UndoableEdit>();
    _tClass = tClass;
    _sElts = sElts;
    _moveType = moveType;

    // Affected nodes are the context's node, the target file and the file of every moved element;
    // these are the candidates for saving.
    addAffectedNode(ideContext.getNode());
    addAffectedNode(NodeFactory.find(tClass.getOwningSourceFile().getURL()));

    for (SourceElement sElt : _sElts) {
      addAffectedNode(NodeFactory.find(sElt.getOwningSourceFile().getURL()));
    }
  }

  /**
   * Add the command identifier or get it
   * @return The assigned command identifier
   */
  private static int getCommandID() {
    return Ide.findOrCreateCmdID(JavaMemberMoveCommand.COMMAND_ID);
  }

  public int doit() throws Exception {
    // A non-empty list means this is a redo: the copy and removal edits are replayed rather than
    // rebuilt.
    if (_undoableEdits.size() > 0) {
      for (UndoableEdit undoableEdit : _undoableEdits) {
        undoableEdit.redo();
      }
      saveNonOpenNodes();
    } else {
      // A target without fields or methods gets the members appended
      List fieldDecs = _tClass.getSourceFieldDeclarations();
      // Both anchors are read once, before any insertion, so all copied fields are inserted after
      // the same original last field, and all copied methods after the same original last method.
      SourceFieldDeclaration lastField = fieldDecs.isEmpty() ? null :
        (SourceFieldDeclaration) fieldDecs.get(fieldDecs.size() - 1);

      List methDecs = _tClass.getSourceMethods();
      SourceMethod lastMethod = methDecs.isEmpty() ? null :
        (SourceMethod) methDecs.get(methDecs.size() - 1);

      SourceFile tFile = _tClass.getOwningSourceFile();

      SourceTransaction trans = tFile.beginTransaction();

      for (SourceElement elt : _sElts) {
        // The clone belongs to the target file; the original stays where it is until the delete
        // phase below.
        SourceElement newElt = elt.cloneSelf(tFile);
        // Add the Method or Field
        SourceElement afterElt = null;
        // A cloned field variable is wrapped in a new field declaration made by the target file's
        // factory, and that declaration is what gets inserted.
        if (newElt instanceof SourceFieldVariable) {
          SourceFactory sFactory = tFile.getFactory();
          newElt =
              sFactory.createFieldDeclaration((SourceFieldVariable) newElt);
          afterElt = lastField;
        } else if (newElt instanceof SourceMethod) {
          // Convert the Method If Needed
          if (((SourceMethod) elt).getOwningClass() instanceof JavaClass) {
            JavaClass pClass = ((SourceMethod) elt).getOwningClass();
            SourceMethod sMethod = (SourceMethod) newElt;
            // Interface to class: the method is made public and given a default body. Example: an
            // int method gets "{ return 0; }" from getReturnBlock, a void method "{  }", and an
            // array or unmapped type "{ return null; }".
            if (pClass.isInterface() && !_tClass.isInterface()) {
              sMethod.addModifiers(Modifier.PUBLIC);
              SourceTypeReference retType = sMethod.getSourceReturnType();
              SourceFactory sFactory = tFile.getFactory();
              SourceBlock retBlock =
                sFactory.createBlock(getReturnBlock(retType));
              sMethod.setBlock(retBlock);
            } else if (!pClass.isInterface() && _tClass.isInterface()) {
              SourceBlock retBlock = sMethod.getBlock();
              retBlock.removeSelf();
              sMethod.addModifiers(Modifier.PUBLIC);
            }
          }
          
          afterElt = lastMethod;
        }

        // An element that is neither a field nor a method, or a field or method when the target
        // has none of that kind, is added to the target class with addSelf.
        if (afterElt != null) {
          newElt.addSelfAfter(afterElt);
        } else {
          newElt.addSelf(_tClass);
        }        
      }

      // The whole copy into the target file is a single edit.
      _undoableEdits.add(trans.commit());

      if (_moveType == CoreSelectInteractorMoveSelection.MoveType.MOVE) {
        // Process Deletes
        List<SourceTransaction> transactions =
          new ArrayList<SourceTransaction>();
        for (SourceElement delElt : _sElts) {
          SourceFile dFile = delElt.getOwningSourceFile();
          // Several elements may share one file; a transaction is started only when the file has
          // none open, so that file's removals are committed together as one edit.
          if (dFile.getTransaction() == null) {
            transactions.add(dFile.beginTransaction());
          }

          if (delElt instanceof SourceFieldVariable) {
            SourceFieldVariable sFieldVar = (SourceFieldVariable) delElt;
            // Field variables get an extra separateSelf step before removeSelf; other elements are
            // removed directly.
            sFieldVar.separateSelf();
          }
          delElt.removeSelf();
        }

        // Commits run only after every removal, one stored edit per transaction started above.
        for (SourceTransaction t : transactions) {
          _undoableEdits.add(t.commit());
        }
      }
      saveNonOpenNodes();
    }
    return 0;
  }

  public int undo() throws Exception {
    if (_undoableEdits.size() > 0) {
      try {
        // Reverse order undoes the removals before the copy, mirroring how they were made.
        for (int i = _undoableEdits.size() - 1; i >= 0; i--) {
          UndoableEdit undoableEdit = _undoableEdits.get(i);
          undoableEdit.undo();
        }
        saveNonOpenNodes();
      } catch (CannotUndoException cuex) {
        cuex.printStackTrace();
        // Returns 1 when an edit cannot be undone or nothing was recorded, otherwise 0.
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
    return "Java Member Move";
  }
}
