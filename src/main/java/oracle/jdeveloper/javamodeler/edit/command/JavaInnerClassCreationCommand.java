/*
 * Adds an inner class, parsed from a declaration text, to the class named at construction inside
 * one source-file transaction, and keeps the committed edit so that later runs redo it and undo
 * reverses it. The constructor keeps only the class's qualified name and the text, and doit looks
 * the class up again through the project's JavaManager. After each change to the source,
 * saveNonOpenNodes is called.
 */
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
import oracle.modeler.config.ModelerContext;

public class JavaInnerClassCreationCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_INNER_CREATION_CMD";

    private ModelerContext _modelerContext;
    private String _fqClassName;
    private String _signature;

    /**
     * Null until the first doit commits. While it is null, undo changes nothing; once it is set,
     * doit redoes the edit instead of building the class.
     */
    private UndoableEdit _undoableEdit;

    /**
     * Creates the command.
     * @param signature the declaration of the inner class
     */
    public JavaInnerClassCreationCommand(SourceClass sClass, String signature, ModelerContext modelerContext) {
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
        // Replaying the stored edit avoids parsing the text again, which would add a second inner
        // class.
        if (_undoableEdit != null) {
            _undoableEdit.redo();
            saveNonOpenNodes();
            return 0;
        }
        final JavaManager jManager = JavaManager.getJavaManager(_modelerContext.getIdeContext().getProject());
        final SourceClass sClass = jManager.getSourceClass(_fqClassName);
        final SourceFile sFile = sClass.getOwningSourceFile();
        try {
            sFile.beginTransaction();
            final SourceFactory sFactory = sFile.getFactory();
            // Appending "{}" gives a bare declaration an empty body, e.g. "static class Inner"
            // becomes "static class Inner{}".
            final SourceClass iClass = sFactory.createClassFromText(_signature + "{}");
            iClass.addSelf(sClass);
            iClass.reformatSelf(0);
            _undoableEdit = sFile.getTransaction().commit();
            saveNonOpenNodes();
            return 0;
        }
        finally {
            // Reached on every exit; a transaction still open here, e.g. after an exception from
            // parsing or addSelf, is aborted.
            if (sFile.getTransaction() != null) {
                sFile.getTransaction().abort();
            }
        }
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
        return "Java Inner Creation";
    }

}
