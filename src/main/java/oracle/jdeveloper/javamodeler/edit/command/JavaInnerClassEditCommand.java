package oracle.jdeveloper.javamodeler.edit.command;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.modeler.config.ModelerContext;

/**
 * Edits an inner class from a new declaration string; only a change of name is applied, and it is
 * carried out as a class move by the refactoring manager.
 */
public class JavaInnerClassEditCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_INNER_EDIT_CMD";

    private UndoableEdit _undoableEdit;
    private String _fqClassName;
    private String _signature;
    private ModelerContext _modelerContext;

    /**
     * Creates the command.
     * @param signature the declaration of the inner class
     */
    public JavaInnerClassEditCommand(SourceClass sClass, String signature, ModelerContext modelerContext) {
        super(getCommandID(), 3);
        final Context ideContext = Context.newIdeContext(modelerContext.getIdeContext().getNode());
        setContext(ideContext);
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
        _fqClassName = sClass.getQualifiedName();
        _signature = signature;
        _modelerContext = modelerContext;
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    @Override
    public int doit() throws Exception {
        // Replays a recorded edit if one exists.
        if (_undoableEdit != null) {
            _undoableEdit.redo();
            saveNonOpenNodes();
            return 0;
        }
        final JavaManager jManager = JavaManager.getJavaManager(_modelerContext.getIdeContext().getProject());
        final SourceClass sClass = jManager.getSourceClass(_fqClassName);
        // On redo the refactoring's commands, grouped with this one, have renamed the class again.
        if (sClass == null) {
            return 0;
        }
        final SourceFile sFile = sClass.getOwningSourceFile();
        final SourceFactory sFactory = sFile.getFactory();
        // Parsed only to read the new name; this class is never added to the file.
        final SourceClass iClass = sFactory.createClassFromText(_signature + "{}");
        // Text that is no class declaration, or the same name as before: nothing is changed and 1
        // is returned.
        if (iClass != null && !iClass.getName().equals(sClass.getName())) {
            final MoveClassesCriteria criteria = new MoveClassesCriteria(true, false, null, null);
            String packageName = sClass.getPackageName();
            // For a nested class the owner's qualified name is used so the move stays inside it,
            // e.g. package "p" and owner "Outer" give "p.Outer", with any classes enclosing Outer.
            if (sClass.getOwningClass() != null) {
                packageName = sClass.getOwningClass().getQualifiedName();
            }
            criteria.addClassMove(jManager, packageName, sClass.getName(), packageName, iClass.getName());
            final RefactoringManager refactoringManager = RefactoringManager.getRefactoringManager();
            // The rename goes through the refactoring manager rather than a source transaction, so
            // nothing is stored in _undoableEdit: the refactoring's own commands undo and redo it.
            refactoringManager.moveClasses(_modelerContext.getIdeContext(), criteria, false);
            return 0;
        }
        return 1;
    }

    @Override
    public int undo() throws Exception {
        if (_undoableEdit != null) {
            try {
                _undoableEdit.undo();
                saveNonOpenNodes();
                return 0;
            } catch (CannotUndoException cuex) {
                cuex.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public String getName() {
        return "Java Inner edit";
    }

}
