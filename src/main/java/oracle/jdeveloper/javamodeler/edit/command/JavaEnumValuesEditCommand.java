/*
 * Renames an existing enum constant to the given signature text. The constant is remembered by a
 * unique identifier string and located again on the first doit. The enum class is then resolved by
 * qualified name, the matching constant is renamed inside a source transaction, and the committed
 * UndoableEdit is kept. Later doit calls redo that edit and undo reverts it.
 */
package oracle.jdeveloper.javamodeler.edit.command;

import java.util.Iterator;
import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceEnumConstant;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;

public class JavaEnumValuesEditCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_ENUMVALUE_EDIT_CMD";

    private String _signature;

    /**
     * Unique identifier from CommonUtilities, held instead of the JavaField and turned back into
     * an element with locateByUniqueIdentifier.
     */
    private String _enumValueIdent;

    private UndoableEdit _undoableEdit;

    public JavaEnumValuesEditCommand(JavaField jField, String signature,
                                     ModelerContext modelerContext) {
        super(getCommandID(), 3);
        setContext(modelerContext.getIdeContext());
        this._enumValueIdent = CommonUtilities.getUniqueIdentifier(jField);
        this._signature = signature;
        SourceClass sClass = (SourceClass)jField.getOwningClass().getSourceElement();
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    public int doit() throws Exception {
        if (_undoableEdit != null) {
            //redo the undoable edit
            _undoableEdit.redo();
        } else {
            JavaManager jManager = JavaManager.getJavaManager(context.getProject());
            JavaElement jElt =
                CommonUtilities.locateByUniqueIdentifier(_enumValueIdent, jManager);
            // If the identifier no longer resolves to a field, nothing changes and 1 is returned.
            if (jElt instanceof JavaField) {
                JavaField jField = (JavaField)jElt;
                SourceClass sClass =
                    jManager.getSourceClass(jField.getOwningClass().getQualifiedName());
                SourceFile sFile = sClass.getOwningSourceFile();
                try {
                    sFile.beginTransaction();
                    List enums = sClass.getSourceEnumConstants();
                    Iterator eIte = enums.iterator();
                    boolean done = false;
                    // Only the first constant whose name equals the field's name is renamed. If
                    // none matches, the transaction is still committed and an edit recorded, with
                    // no change made.
                    while (eIte.hasNext() && !done) {
                        SourceEnumConstant eConst = (SourceEnumConstant)eIte.next();
                        if (eConst.getName().equals(jField.getName())) {
                            eConst.setName(_signature);
                            done = true;
                        }
                    }
                    // This path saves and returns 0 itself; the finally block still runs after the
                    // return.
                    _undoableEdit = sFile.getTransaction().commit();
                    saveNonOpenNodes();
                    return 0;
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
                return 1;
            }
        }
        // Reached only on the redo path, since the first-run branches all return earlier.
        saveNonOpenNodes();
        return 0;
    }

    /**
     * Returns 0 after a successful undo and save, and 1 when no edit exists or CannotUndoException
     * is thrown.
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
        return "Java EnumValue edit";
    }
}
