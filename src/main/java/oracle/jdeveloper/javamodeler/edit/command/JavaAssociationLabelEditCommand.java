/*
 * Writes an association's label into the javadoc of the field behind it, as one "@label" block tag
 * holding the given signature text. The first doit builds the tag inside a source-file transaction
 * and keeps the committed UndoableEdit. Later doit calls replay that edit with redo, and undo
 * reverts it, so undo only works after a successful first doit. Each successful run ends with
 * saveNonOpenNodes for the affected nodes.
 */
package oracle.jdeveloper.javamodeler.edit.command;

import java.util.List;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.modeler.config.ModelerContext;

public class JavaAssociationLabelEditCommand extends JavaModelerCommand {

    private static final String COMMAND_ID = "JAVAMODELER_ASSOCLABEL_EDIT_CMD";

    /**
     * Identifies the association; its source field and owning class are read again from it on the
     * first doit.
     */
    private JavaAssociationID _assocID;

    private String _signature;

    private UndoableEdit _undoableEdit;

    /**
     * Registers two affected nodes: the node of the IDE context, and the node found for the URL of
     * the source file that owns the association's from-class.
     */
    public JavaAssociationLabelEditCommand(JavaAssociationID jAssocID, String signature,
                                           ModelerContext modelerContext) {
        super(getCommandID(), 3);
        setContext(modelerContext.getIdeContext());
        this._assocID = jAssocID;
        this._signature = signature;
        Context ideContext = modelerContext.getIdeContext();
        SourceClass sClass = jAssocID.getFromSourceClass();
        addAffectedNode(ideContext.getNode());
        addAffectedNode(NodeFactory.find(sClass.getOwningSourceFile().getURL()));
    }

    private static int getCommandID() {
        return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    public int doit() throws Exception {
        // The stored edit doubles as the state flag: null means the tag has never been written, so
        // the full build runs.
        if (_undoableEdit != null) {
            //redo the undoable edit
            _undoableEdit.redo();
        } else {
            //execute the command for the first time
            SourceClass sClass = _assocID.getFromSourceClass();
            SourceFile sFile = sClass.getOwningSourceFile();
            SourceFieldVariable sFieldVar = _assocID.getSourceFieldVariable();
            SourceFactory sFactory = sFile.getFactory();
            sFile.beginTransaction();

            try {
                // A field without javadoc first gets a new empty doc comment, so the block-tag
                // list read below always exists.
                SourceDocComment docComment = sFieldVar.getDocComment();
                if (docComment == null) {
                    docComment = sFactory.createDocComment();
                    sFieldVar.setDocComment(docComment);
                }
                List blockTags = docComment.getBlockTags();
                SourceDocTextFragment tFragment = sFactory.createDocTextFragment(_signature);
                SourceDocTagName tagName = sFactory.createDocTagName("@label");
                SourceDocDescription docDesc = sFactory.createDocDescription(tFragment);
                SourceDocBlockTag blockTag = sFactory.createDocBlockTag(tagName, docDesc);
                // Only the first block tag whose trimmed name equals "@label" is removed, because
                // the loop stops once found; any later duplicate stays. The new tag is then
                // appended at the end, so a field tagged "@label old" ends with its other tags
                // followed by "@label" and the signature.
                boolean found = false;
                //drop an existing @label tag before adding the new one
                for (int i = 0; i < blockTags.size() && !found; i++) {
                    SourceDocBlockTag aTag = (SourceDocBlockTag)blockTags.get(i);
                    if (aTag.getName().trim().equals("@label")) {
                        blockTags.remove(i);
                        found = true;
                    }
                }
                blockTags.add(blockTag);
                // Undo and redo replay this commit result; if commit throws, the edit stays null
                // and undo returns 1.
                _undoableEdit = sFile.getTransaction().commit();
            } finally {
                // A failure leaves the source transaction open: it is aborted.
                if (sFile.getTransaction() != null) {
                    sFile.getTransaction().abort();
                }
            }
        }
        saveNonOpenNodes();
        return 0;
    }

    /**
     * Returns 0 after undoing and saving. Returns 1 when no edit was recorded, or when the edit
     * throws CannotUndoException, which is logged through Assert.
     */
    public int undo() throws Exception {
        if (_undoableEdit != null) {
            try {
                //undo the undoable edit
                _undoableEdit.undo();
                saveNonOpenNodes();
                return 0;
            } catch (CannotUndoException cuex) {
                Assert.printStackTrace(cuex);
                return 1;
            }
        }
        return 1;
    }

    @Override
    public String getName() {
        return "Java Association Label edit";
    }
}
