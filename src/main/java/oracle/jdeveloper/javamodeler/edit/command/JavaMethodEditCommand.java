/*
 * Replaces an existing method's declaration with one parsed from new text, inside one source-file
 * transaction. Before the swap, the old method's annotations, doc comment, thrown exceptions and
 * body are carried over to the new method. The method is captured by its unique identifier at
 * construction and located again in doit, which validates the text, builds the new method and
 * stores the committed edit. Once that edit is stored, doit redoes it and undo reverses it;
 * without it, undo returns 1.
 */
package oracle.jdeveloper.javamodeler.edit.command;

import java.util.Iterator;
import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.validator.JavaSourceMethodValidator;
import oracle.jdeveloper.javamodeler.validator.JavaValidator;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;

public class JavaMethodEditCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_METHOD_EDIT_CMD";

    private String _signature;
    /**
     * Captured at construction. doit resolves the method again from it, so it must still match a
     * method in the project.
     */
    private String _methodIdent;

    private UndoableEdit _undoableEdit;

    /**
     * Creates the command.
     * @param sMethod SourceMethod to edit
     * @param signature the new declaration of the method
     */
    public JavaMethodEditCommand(SourceMethod sMethod,
                                 String signature, ModelerContext modelerContext) {
        super(getCommandID(), 3);
        setContext(modelerContext.getIdeContext());
        _methodIdent = CommonUtilities.getUniqueIdentifier(sMethod);
        _signature = signature;
        // The owning class is needed only to register its file as an affected node.
        SourceClass sClass = (SourceClass)sMethod.getOwningClass().getSourceElement();
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }


    @Override
    public int doit() throws Exception {
        // Redo replays the stored edit rather than rebuilding the method from the text.
        if (_undoableEdit != null) {
            _undoableEdit.redo();
            saveNonOpenNodes();
            return 0;
        }
        final JavaManager jManager = JavaManager.getJavaManager(context.getProject());
        final JavaElement jElt =
            CommonUtilities.locateByUniqueIdentifier(_methodIdent, jManager);
        // If the identifier no longer locates a method, nothing is changed and 1 is returned.
        if (jElt instanceof JavaMethod) {
            final JavaMethod jMethod = (JavaMethod)jElt;
            final SourceClass sClass =
                (SourceClass)jMethod.getOwningClass().getSourceElement();
            final JavaValidator methValidator = new JavaSourceMethodValidator();
            final ValidationResult nameRes =
                methValidator.validateString(_signature,
                                             sClass);
            if (nameRes != null && !nameRes.isValid()) {
                setValidationResult(nameRes);
                return 1;
            }
            final SourceFile sFile = sClass.getOwningSourceFile();
            try {
                sFile.beginTransaction();
                final SourceFactory sFactory = sFile.getFactory();
                final SourceMember sMember =
                    sFactory.createMemberFromText(_signature + ';');
                if (sMember != null && sMember instanceof SourceMethod) {
                    final SourceMethod newSMethod = (SourceMethod)sMember;
                    final SourceMethod sMethod = 
                        (SourceMethod)jMethod.getSourceElement();
                    // The method being replaced is passed as the second argument, where the
                    // creation command passes null.
                    final ValidationResult vRes =
                            methValidator.validate(newSMethod,
                                                   sMethod,
                                                   sClass);
                    // A null result counts as valid.
                    if (vRes == null || vRes.isValid()) {
                        // Annotations
                        final List annotations = sMethod.getSourceAnnotations();
                        final Iterator annotIte = annotations.iterator();
                        final List newAnnotations = 
                            newSMethod.getSourceAnnotations();
                        while (annotIte.hasNext()) {
                            final SourceAnnotation annotation = 
                                (SourceAnnotation)annotIte.next();
                            // Each annotation is detached from the old method and appended after
                            // any annotations written in the new text.
                            annotation.removeSelf();
                            newAnnotations.add(annotation);
                        }
                        // DocComment
                        final SourceDocComment docComment =
                             sMethod.getDocComment();
                        // Only an existing doc comment is moved; otherwise the new method keeps
                        // whatever the parsed text gave it.
                        if (docComment != null) {
                            docComment.removeSelf();
                            newSMethod.setDocComment(docComment);
                        }
                        // Exceptions
                        final List exceptions = sMethod.getSourceExceptions();
                        final Iterator exIte = exceptions.iterator();
                        final List newExceptions =
                            newSMethod.getSourceExceptions();
                        while (exIte.hasNext()) {
                            final SourceTypeReference exception =
                                (SourceTypeReference)exIte.next();
                            // Old exceptions are appended after those in the new text. For
                            // example, old "throws IOException" and new text "void g() throws
                            // SQLException" give both, with SQLException first.
                            exception.removeSelf();
                            newExceptions.add(exception);
                        }
                        // Block
                        final SourceBlock sBlock = sMethod.getBlock();
                        // An abstract or interface method has no block, so the new method stays
                        // without a body.
                        if (sBlock != null) {
                            sBlock.removeSelf();
                            newSMethod.setBlock(sBlock);
                        }
                        // The swap comes last, after every part has been moved off the old method.
                        sMethod.replaceSelf(newSMethod);
                        // The committed edit is kept so later doit and undo calls replay or
                        // reverse it.
                        _undoableEdit = sFile.getTransaction().commit();
                        saveNonOpenNodes();
                        return 0;
                    }
                    else {
                        // The failed result is recorded and control falls through to return 1; the
                        // finally block aborts the transaction.
                        setValidationResult(vRes);
                    }
                }
            }
            finally {
                // Any transaction still open here, after a failure or an exception, is aborted.
                if (sFile.getTransaction() != null) {
                    sFile.getTransaction().abort();
                }
            }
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
        // Unlike the inner-class creation command, 1 is returned both when no edit was stored and
        // when CannotUndoException is caught.
        return 1;
    }

    @Override
    public String getName() {
        return "Java Method edit";
    }
}
