/*
 * Validates a method declaration text for the class named at construction, parses it and adds the
 * method to that class within one source-file transaction. Validation runs twice, once on the raw
 * text and once on the parsed method; a failed result is kept through setValidationResult and doit
 * returns 1. Unlike the inner-class command, no UndoableEdit is kept. After the commit the
 * method's unique identifier is stored, and undo locates the method by it and removes it in a new
 * transaction, so undo relies on doit having stored that identifier.
 */
package oracle.jdeveloper.javamodeler.edit.command;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.common.CommonUtilities;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMember;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.validator.JavaSourceMethodValidator;
import oracle.jdeveloper.javamodeler.validator.JavaValidator;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;
import oracle.modeler.config.ModelerContext;

/**
 * Command used to create a method in the source. A method without a return
 * type that is not a constructor is created as returning void.
 */
public class JavaMethodCreationCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_METHOD_CREATION_CMD";

    private String _fqClassName;
    private String _signature;
    /**
     * Set only after the commit; undo finds the added method through it instead of holding the
     * parsed object.
     */
    private String _methodIdent;

    private ModelerContext _modelerContext;

    /**
     * Creates the command.
     * @param signature the declaration of the method
     */
    public JavaMethodCreationCommand(SourceClass sClass, String signature,
                                     ModelerContext modelerContext) {
        super(getCommandID(), 3);
        final Context ideContext = Context.newIdeContext(modelerContext.getIdeContext().getNode());
        setContext(ideContext);
        addAffectedNode(modelerContext.getIdeContext().getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
        _modelerContext = modelerContext;
        _fqClassName = sClass.getQualifiedName();
        _signature = signature;
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    @Override
    public int doit() throws Exception {
        final JavaManager jManager = JavaManager.getJavaManager(_modelerContext.getIdeContext().getProject());
        final SourceClass sClass = jManager.getSourceClass(_fqClassName);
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
            // The ';' lets the text parse as a member without a body, e.g. "int size()" becomes
            // "int size();"; for classes a body is attached below.
            final SourceMember sMember = sFactory.createMemberFromText(_signature + ';');
            // Text that parses to no member, or to a member that is not a method, returns 1, and
            // the finally block aborts the open transaction.
            if (sMember == null || !(sMember instanceof SourceMethod)) {
                return 1;
            }
            SourceMethod sMethod = (SourceMethod)sMember;
            // No existing method is passed as the second argument, unlike the edit command, which
            // passes the method being replaced.
            final ValidationResult vRes =
                methValidator.validate(sMethod,
                                       null,
                                       sClass);
            if (vRes != null && !vRes.isValid()) {
                setValidationResult(vRes);
                return 1;
            }
            SourceTypeReference retType = sMethod.getSourceReturnType();
            final String methName = sMethod.getNameElement().getName();
            // A method with no return type and a name other than the class's simple name is not a
            // constructor, so it is rewritten with "void" before its name. For example, "public
            // foo(int a)" has "foo" at index 7, giving "public " + "void foo" + "(int a)" + ";".
            if (retType == null && !methName.equals(sClass.getName())) {
                final int indexName = _signature.indexOf(methName);
                final StringBuffer newSigBuffer = new StringBuffer();
                // When the name is at index 0, e.g. "foo()", there is no prefix to copy.
                if (indexName > 0) {
                    newSigBuffer.append(_signature.substring(0, indexName));
                }
                newSigBuffer.append("void " + methName);
                newSigBuffer.append(_signature.substring(indexName + methName.length()));
                newSigBuffer.append(";");
                // The method is parsed again from the rewritten text, replacing the one parsed
                // first.
                sMethod = (SourceMethod)sFactory.createMemberFromText(newSigBuffer.toString());
                retType = sMethod.getSourceReturnType();
            }

            // Interface methods are added without a body; otherwise getReturnBlock builds the body
            // text from the return type, which is null for a constructor.
            if (!sClass.isInterface()) {
                final SourceBlock retBlock =
                    sFactory.createBlock(getReturnBlock(retType));
                sMethod.setBlock(retBlock);
                sMethod.addSelf(sClass);
                retBlock.reformatSelf(0);
            } else {
                sMethod.addSelf(sClass);
            }
            // The edit returned by commit is not kept; undo relies on the identifier instead.
            sFile.getTransaction().commit();
            saveNonOpenNodes();
            _methodIdent = CommonUtilities.getUniqueIdentifier(sMethod);
            return 0;
        }
        finally {
            if (sFile.getTransaction() != null) {
                sFile.getTransaction().abort();
            }
        }
    }

    @Override
    public int undo() throws Exception {
        final JavaManager jManager = JavaManager.getJavaManager(_modelerContext.getIdeContext().getProject());
        final JavaElement jElt =
            CommonUtilities.locateByUniqueIdentifier(_methodIdent, jManager);
        // Anything other than a method, including no match for the identifier, returns 1 without
        // changing the source.
        if (jElt instanceof JavaMethod) {
            final SourceMethod sMethod = (SourceMethod)jElt.getSourceElement();
            final SourceClass sClass = jManager.getSourceClass(_fqClassName);
            final SourceFile sFile = sClass.getOwningSourceFile();
            sFile.beginTransaction();
            sMethod.removeSelf();
            sFile.getTransaction().commit();
            saveNonOpenNodes();
            return 0;
        }
        return 1;
    }

    @Override
    public String getName() {
        return "Java Method creation";
    }

}
