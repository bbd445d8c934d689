/*
 * Adds a field to a class from declaration text such as "private int count". The text, with a
 * semicolon appended, is parsed into a member. If it is a field declaration, its first variable is
 * checked by JavaSourceFieldValidator against the class, and only a valid result adds the member
 * and commits. No UndoableEdit is kept: every doit rebuilds the field from the text, and undo
 * removes the field by the name recorded in doit, in a transaction of its own.
 */
package oracle.jdeveloper.javamodeler.edit.command;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.validator.JavaSourceFieldValidator;
import oracle.jdeveloper.javamodeler.validator.JavaValidator;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;

public class JavaFieldCreationCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_FIELD_CREATION_CMD";

    /**
     * Kept so that doit and undo can reach the project's JavaManager at run time.
     */
    private ModelerContext _modelerContext;

    private String _fqClassName;

    /**
     * Set by doit from the parsed variable; undo and getName both depend on it.
     */
    private String _fieldName;

    private String _signature;

    public JavaFieldCreationCommand(SourceClass sClass, String signature,
                                    ModelerContext modelerContext) {
        super(getCommandID(), 3);
        // A fresh IDE context is built around the modeler context's node rather than reusing that
        // context.
        Context ideContext = Context.newIdeContext(modelerContext.getIdeContext().getNode());
        setContext(ideContext);
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
        this._modelerContext = modelerContext;
        this._fqClassName = sClass.getQualifiedName();
        this._signature = signature;
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    public int doit() throws Exception {
        JavaManager jManager =
            JavaManager.getJavaManager(_modelerContext.getIdeContext().getProject());
        SourceClass sClass = jManager.getSourceClass(_fqClassName);
        SourceFile sFile = sClass.getOwningSourceFile();

        try {
            sFile.beginTransaction();

            SourceFactory sFactory = sFile.getFactory();
            // The signature has no terminator, so ';' is appended: "private int count" is parsed
            // as "private int count;".
            SourceMember sMember = sFactory.createMemberFromText(_signature + ';');

            if (sMember != null && sMember instanceof SourceFieldDeclaration) {
                SourceFieldDeclaration sFieldDec = (SourceFieldDeclaration)sMember;
                SourceFieldVariable sFieldVar =
                    sFieldDec.getVariables().get(0);
                if (sFieldVar != null) {
                    _fieldName = sFieldVar.getName();
                    //need to pass the SourceClass to the next method
                    JavaValidator fieldValidator = new JavaSourceFieldValidator();
                    ValidationResult vRes =
                        fieldValidator.validate(sFieldVar, null, sClass);
                    // A null result is treated like a valid one.
                    if (vRes == null || vRes.isValid()) {
                        sMember.addSelf(sClass);
                        sFile.getTransaction().commit();
                        saveNonOpenNodes();
                        return 0;
                    }
                    // An invalid field leaves the class unchanged: the finally block aborts the
                    // transaction and 1 is returned.
                    setValidationResult(vRes);
                } else {
                    ValidationResult vRes = new ValidationResult();
                    vRes.addAlert(new JavaAlertData("InvalidFieldFormat", null));
                    setValidationResult(vRes);
                }
            } else {
                // Text that does not parse to a field declaration gets an InvalidFieldFormat alert
                // instead.
                ValidationResult vRes = new ValidationResult();
                vRes.addAlert(new JavaAlertData("InvalidFieldFormat", null));
                setValidationResult(vRes);
            }
        } finally {
            if (sFile.getTransaction() != null) {
                sFile.getTransaction().abort();
            }
        }
        return 1;
    }

    /**
     * Looks the field up by its recorded name and removes its source element, committing a new
     * transaction. If no such field exists, the transaction is aborted and 1 returned.
     */
    public int undo() throws Exception {
        JavaManager jManager =
            JavaManager.getJavaManager(_modelerContext.getIdeContext().getProject());
        SourceClass sClass = jManager.getSourceClass(_fqClassName);
        SourceFile sFile = sClass.getOwningSourceFile();

        sFile.beginTransaction();
        JavaField jField = sClass.getField(_fieldName);
        if (jField != null) {
            SourceElement sField = jField.getSourceElement();
            sField.removeSelf();
            sFile.getTransaction().commit();
        } else {
            sFile.getTransaction().abort();
            return 1;
        }
        saveNonOpenNodes();
        return 0;
    }

    @Override
    public String getName() {
        return "Java Field creation: " + _fieldName;
    }
}
