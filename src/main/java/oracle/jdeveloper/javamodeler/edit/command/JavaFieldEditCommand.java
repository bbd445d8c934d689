package oracle.jdeveloper.javamodeler.edit.command;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.jot.JavaModelTransactionManager;
import oracle.jdeveloper.javamodeler.validator.JavaSourceFieldValidator;
import oracle.jdeveloper.javamodeler.validator.JavaValidator;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.modeler.config.ModelerContext;

/**
 * Replaces a field's declaration with one parsed from the signature. The initializer, annotations
 * and doc comment move over from the previous declaration, and references are renamed when the
 * name changes.
 */
public class JavaFieldEditCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_FIELD_EDIT_CMD";

    private String _fqClassName;

    private String _prevFieldName;

    private String _newFieldName;

    private String _signature;

    private UndoableEdit _undoableEdit;

    /**
     * Stays true until a first run completes both commits. After that, doit only replays the
     * recorded edit.
     */
    private boolean _firstCall = true;

    public JavaFieldEditCommand(SourceFieldVariable sFieldVar, String signature,
                                ModelerContext modelerContext) {
        super(getCommandID(), 3);
        Context ideContext = Context.newIdeContext(modelerContext.getIdeContext().getNode());
        setContext(ideContext);
        SourceClass sClass = (SourceClass)sFieldVar.getOwningClass().getSourceElement();
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
        this._fqClassName = sClass.getQualifiedName();
        this._prevFieldName = sFieldVar.getName();
        this._signature = signature;
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    public int doit() throws Exception {
        // After a successful first run, doit returns 0 even if no edit was recorded.
        if (!_firstCall) {
            if (_undoableEdit != null) {
                //redo the undoable edit
                _undoableEdit.redo();
            }
            saveNonOpenNodes();
            return 0;
        }
        JavaManager jManager = JavaManager.getJavaManager(getContext().getProject());
        SourceClass sClass = jManager.getSourceClass(_fqClassName);
        SourceFile sFile = sClass.getOwningSourceFile();
        SourceFactory sFactory = sFile.getFactory();
        // The signature comes without a terminator, e.g. "int count" is parsed as "int count;".
        SourceMember newMember = sFactory.createMemberFromText(_signature + ';');
        if (newMember != null && newMember instanceof SourceFieldDeclaration) {
            SourceFieldDeclaration newFieldDec = (SourceFieldDeclaration)newMember;
            // Looked up by the name captured at construction.
            SourceFieldVariable prevFieldVar = sClass.getSourceFieldVariable(_prevFieldName);

            // A declaration with more than one variable, such as "int a, b", is rejected as
            // "InvalidFieldFormat".
            if (newFieldDec.getVariables().size() == 1) {
                //open the transaction for DOM only
                JavaModelTransactionManager transManager =
                    JavaModelTransactionManager.getJavaModelTransactionManager();
                transManager.beginTransaction(sFile);

                SourceFieldVariable newFieldVar = newFieldDec.getVariables().get(0);
                _newFieldName = newFieldVar.getName();

                JavaValidator fieldValidator = new JavaSourceFieldValidator();
                ValidationResult vRes =
                    fieldValidator.validate(newFieldVar, prevFieldVar, sClass);
                if (vRes == null || vRes.isValid()) {
                    try {
                        // The reference rename runs before sFile.beginTransaction. It is therefore
                        // outside the transaction whose edit is recorded below, and it runs while the
                        // field still has its previous name.
                        if (!_prevFieldName.equals(_newFieldName)) {
                            //need to perform a reference renaming
                            RefactoringManager.getRefactoringManager().renameField(context,
                                                                                   sClass.getQualifiedName(),
                                                                                   null,
                                                                                   _prevFieldName,
                                                                                   _newFieldName);
                        }

                        //open the source transaction so the change can be undone
                        sFile.beginTransaction();

                        //move the initializer, annotations and javadoc of the
                        //previous field to the new declaration in the same transaction
                        SourceExpression initializer = prevFieldVar.getInitializer();
                        // The initializer is detached from the previous variable before it is set
                        // on the new one, so it is moved rather than duplicated. An initializer
                        // typed in the signature is kept instead.
                        if (initializer != null && newFieldVar.getInitializer() == null) {
                            initializer.removeSelf();
                            newFieldVar.setInitializer(initializer);
                        }
                        // The owning declaration is fetched after separateSelf, so the
                        // annotation, doc comment and replaceSelf steps below all use the
                        // declaration of this variable alone.
                        prevFieldVar.separateSelf();
                        SourceFieldDeclaration prevFieldDec =
                            prevFieldVar.getOwningDeclaration();
                        List annotations = prevFieldDec.getSourceAnnotations();
                        // A copy is walked, since each annotation leaves the live list.
                        Iterator annotIte = new ArrayList(annotations).iterator();
                        List newAnnotations = newFieldDec.getSourceAnnotations();
                        // Every annotation is moved in order and appended after any annotations
                        // already written in the signature.
                        while (annotIte.hasNext()) {
                            SourceAnnotation annotation =
                                (SourceAnnotation)annotIte.next();
                            annotation.removeSelf();
                            newAnnotations.add(annotation);
                        }
                        SourceDocComment docComment = prevFieldDec.getDocComment();
                        if (docComment != null) {
                            docComment.removeSelf();
                            newFieldDec.setDocComment(docComment);
                        }

                        prevFieldDec.replaceSelf(newFieldDec);
                        //commit the transaction for DOM
                        transManager.commitTransaction(sFile);
                        //create the undoable edit for the DOM change with the new name
                        _undoableEdit = sFile.getTransaction().commit();

                        // Cleared only after both commits succeed. If an exception is thrown
                        // earlier, it stays true and the next doit parses the signature again.
                        _firstCall = false;
                        saveNonOpenNodes();
                    }
                    finally {
                        // Aborts the source transaction if it is still open after an exception, and
                        // ends the DOM transaction.
                        if (sFile.getTransaction() != null) {
                            sFile.getTransaction().abort();
                        }
                        transManager.commitTransaction(sFile);
                    }
                } else {
                    //commit the transaction for DOM
                    transManager.commitTransaction(sFile);
                    // On failed validation the DOM transaction is committed with nothing changed,
                    // and _firstCall stays true.
                    setValidationResult(vRes);
                    return 1;
                }
            } else {
                ValidationResult vRes = new ValidationResult();
                vRes.addAlert(new JavaAlertData("InvalidFieldFormat", null));
                setValidationResult(vRes);
                return 1;
            }
        } else {
            // Text that is not a field declaration returns 1 without setting a validation result.
            return 1;
        }
        return 0;
    }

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
        // Unlike the other commands, undo returns 0 when no edit was recorded; an edit that cannot
        // be undone gives 1.
        return 0;
    }

    @Override
    public String getName() {
        return "Java Field edit";
    }
}
