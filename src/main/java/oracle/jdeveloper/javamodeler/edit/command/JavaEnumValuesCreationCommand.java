/*
 * Adds a new constant to an enum, named by the given signature text. The class is kept by
 * qualified name and resolved again through the project's JavaManager on the first doit. That run
 * records the committed UndoableEdit; after it, doit redoes and undo undoes that edit. An invalid
 * signature becomes a validation alert instead of an exception.
 */
package oracle.jdeveloper.javamodeler.edit.command;

import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;

public class JavaEnumValuesCreationCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_ENUMVALUE_CREATION_CMD";

    /**
     * A qualified name rather than the SourceClass, so doit works on the class model current when
     * it runs.
     */
    private String _fqClassName;

    private String _signature;

    private UndoableEdit _undoableEdit;

    public JavaEnumValuesCreationCommand(SourceClass sClass, String signature,
                                         ModelerContext modelerContext) {
        super(getCommandID(), 3);
        setContext(modelerContext.getIdeContext());
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
        this._fqClassName = sClass.getQualifiedName();
        this._signature = signature;
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    public int doit() throws Exception {
        // A null edit means the constant has not been created yet; otherwise the recorded edit is
        // replayed.
        if (_undoableEdit == null) {
            //execute the command for the first time
            JavaManager jManager = JavaManager.getJavaManager(context.getProject());
            SourceClass sClass = jManager.getSourceClass(_fqClassName);
            SourceFile sFile = sClass.getOwningSourceFile();

            try {
                sFile.beginTransaction();

                SourceFactory sFactory = sFile.getFactory();
                SourceEnumConstant enumConst =
                    sFactory.createEnumConstant(_signature, null, null);

                List enums = sClass.getSourceEnumConstants();
                // Appending places the new constant after all existing ones, inside the open
                // transaction.
                enums.add(enumConst);

                _undoableEdit = sFile.getTransaction().commit();
            } catch (IllegalArgumentException iex) {
                ValidationResult vRes = new ValidationResult();
                vRes.addAlert(new JavaAlertData("InvalidEnumFormat", null));
                setValidationResult(vRes);
                return 1;
            } finally {
                if (sFile.getTransaction() != null) {
                    sFile.getTransaction().abort();
                }
            }
        } else {
            //redo the undoable edit
            _undoableEdit.redo();
        }
        // Shared by the first run and the redo path, so both save the affected nodes before
        // returning 0.
        saveNonOpenNodes();
        return 0;
    }

    /**
     * Returns 0 on a successful undo, and 1 if nothing was recorded or the edit cannot be undone.
     */
    public int undo() throws Exception {
        if (_undoableEdit != null) {
            try {
                //undo the undoable edit
                _undoableEdit.undo();
                saveNonOpenNodes();
                return 0;
            } catch (CannotUndoException cuex) {
                cuex.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    @Override
    public String getName() {
        return "Java EnumValue creation";
    }
}
