package oracle.jdeveloper.javamodeler.features;

import ilog.views.IlvGraphic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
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
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationReference;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.util.IsoclassObject;

public class AssociationAggregationHandler extends IsoclassObject
{
    /**
     * Determine if an association's aggregation type can be changed
     * @param context The source object of the event.
     * @param grouper An implementation of the graphic grouping logic
     * @return Whether the current selection can be handled
     */
    public boolean canChangeAggregationType(Context context, GraphicGrouper grouper)
    {
        // the current selection contains at least one association
        return grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.MAIN_SELECTION).size() > 0;
    }

    public void changeAggregationType(Context context, GraphicGrouper grouper, JavaAssociationID.AggregationType type)
    {
        // A set, so an association reached through several selected graphics is changed only once.
        // References of other kinds are skipped.
        HashSet<JavaAssociationID> assocIDs = new HashSet<JavaAssociationID>();
        for (IlvGraphic graphic: grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.MAIN_SELECTION)) {
            ElementReference er = ElementReferenceManager.getElementReference(graphic);
            if (er instanceof JavaAssociationReference) {
                JavaAssociationID assocID = (JavaAssociationID) er.get(context);
                assocIDs.add(assocID);
            }
        }
        
        AssociationAggregationCommand command = new AssociationAggregationCommand(assocIDs, context, type);
        CommandProcessor commandProcessor = CommandProcessor.getInstance();
        try {
            commandProcessor.beginTrans("Aggregation Type Change");
            // The command result decides the outcome: 0 commits the IDE transaction, anything else
            // aborts it. Exceptions are printed and abort it too.
            if (0 == commandProcessor.invoke(command))
              commandProcessor.endTrans();
            else
              commandProcessor.abortTrans();
        } catch (Exception e) {
            Assert.printStackTrace(e);
            commandProcessor.abortTrans();
        }
    }

    public JavaAssociationID.AggregationType getAggregationType(IlvGraphic graphic, Context context)
    {
        // ask the model for it's java association
        JavaAssociationReference jAssocRef = (JavaAssociationReference)ElementReferenceManager.getElementReference(graphic);
        JavaAssociationID jAssocID = (JavaAssociationID)jAssocRef.get(context);
        return jAssocID.getAggregationType();
    }


    // this class implements the IDE Command for every object selected in the graphic
    // the change of an association type will be worked on in SourceFile TX's
    // it is very important, that there is only one SourceFile TX because only 
    // sourceFileTX's supports the Command.getAffectedNodes() method properly.
    protected static class AssociationAggregationCommand extends Command
    {
        private final static String COMMAND_ID = "JAVAMODELER_ASSOC_AGGREG_CMD";

        private JavaAssociationID.AggregationType _type;
        private Set<JavaAssociationID> _assocIDs;
        private ArrayList<UndoableEdit> _undoableEdits;
        private Set<Node> _affectedNodes;

        public AssociationAggregationCommand(Set<JavaAssociationID> assocIDs, Context ideContext, JavaAssociationID.AggregationType type)
        {
            // The command id comes from a fixed string, so every instance shares one id.
            super(getCommandID(), 3);

            setContext(ideContext);  // set the target of this command

            _type = type;
            _assocIDs = assocIDs;
            // Sized for one node per association plus the context node. Entries collapse when
            // several fields live in the same file.
            _affectedNodes = new HashSet<Node>(assocIDs.size() + 1);
            // add the main model node which owns the diagram
            _affectedNodes.add(ideContext.getNode());
            // determine the affected nodes, it is very important that theses nodes 
            // exists at this moment and no new nodes can be add in the doit() method.
            for (JavaAssociationID assocID : _assocIDs) {
                // Affected nodes are collected here because doit() must not add new ones. Each
                // field's source file is resolved to its node by URL.
                SourceFieldVariable sFieldVar = assocID.getSourceFieldVariable();
                _affectedNodes.add(NodeFactory.find(sFieldVar.getOwningSourceFile().getURL()));
            }
            // initialize case the association wasn't changed
            _undoableEdits = new ArrayList<UndoableEdit>(assocIDs.size());
        }

        private static int getCommandID()
        {
            return Ide.findOrCreateCmdID(COMMAND_ID);
        }

        @Override
        public int doit() throws Exception {
            // it is possible that doit is called immediately when this command is added
            if (_undoableEdits.size() > 0) {
                for (UndoableEdit undoableEdit: _undoableEdits)
                    undoableEdit.redo();
            }
            else {
                for (JavaAssociationID assocID : _assocIDs) {
                    SourceFieldVariable sFieldVar = assocID.getSourceFieldVariable();
                    SourceClass sClass = assocID.getFromSourceClass();
                    SourceFile sFile = sClass.getOwningSourceFile();

                    SourceFactory sFactory  = sFile.getFactory();

                    // Each association gets its own transaction on its source file, and each
                    // commit yields one undoable edit that is recorded in order.
                    sFile.beginTransaction();
                    SourceDocComment docComment = sFieldVar.getDocComment();
                    // A field without a doc comment gets an empty one first, so the tag always has
                    // somewhere to go.
                    if (docComment== null) {
                       docComment = sFactory.createDocComment();
                       sFieldVar.setDocComment(docComment);
                    }
                    List blockTags = docComment.getBlockTags();

                    SourceDocTagName tagName = sFactory.createDocTagName("@aggregation");
                    SourceDocTextFragment tFragment = sFactory.createDocTextFragment(_type.tagText());
                    SourceDocDescription docDesc =  sFactory.createDocDescription(tFragment);

                    SourceDocBlockTag blockTag = sFactory.createDocBlockTag(tagName, docDesc);
                    boolean found = false;
                    // Only the first @aggregation tag is handled, because the loop stops once one
                    // is found. Names are trimmed before comparison.
                    for (int i = 0; i < blockTags.size() && !found; i++) {
                        SourceDocBlockTag aTag = (SourceDocBlockTag)blockTags.get(i);
                        if (aTag.getName().trim().equals("@aggregation")) {
                           // NONE removes the existing tag; every other type replaces it with the
                           // new tag in the same position.
                           if (_type != JavaAssociationID.AggregationType.NONE)
                              blockTags.set(i, blockTag);
                           else
                             blockTags.remove(i);
                           found = true;
                        }
                    }
                    // When no tag exists, a new one is appended at the end of the block tags.
                    if (!found)
                       blockTags.add(blockTag);
                    
                    _undoableEdits.add(sFile.getTransaction().commit());
                }
            }
            return 0;
        }

        public int undo() throws Exception
        {
            // find undoable edit, Note the edit may be in the 
            // process of being performing.
            if (_undoableEdits.size() > 0) {
                try {
                    // Undone in reverse order, so the last file edit is reverted first, mirroring
                    // the order of doit().
                    for (int i = _undoableEdits.size() - 1; i >= 0; i--) {
                        UndoableEdit undoableEdit = _undoableEdits.get(i);
                        undoableEdit.undo();
                    }

                    return 0;
                }
                catch (CannotUndoException cuex) {
                    Assert.printStackTrace(cuex);

                    // Returns 1 both when an edit refuses to undo and when nothing has been
                    // recorded yet.
                    return 1;
                }
            }

            return 1;
        }

        @Override
        public String getName()
        {
            return "Java Change Association Type";
        }

        /**
         * Returns the nodes fixed at construction, including the node owning the diagram, with no
         * duplicates.
         */
        public Node[] getAffectedNodes()
        {
            Node[] retArray = new Node[_affectedNodes.size()];
            return _affectedNodes.toArray(retArray);
        }
    }
}
