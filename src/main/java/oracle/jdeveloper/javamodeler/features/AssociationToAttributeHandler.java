/*
 * Marks the fields behind selected association graphics with an @attribute doc tag, as one
 * undoable IDE command. makeAssociationFieldOnly gathers the association IDs from the main
 * selection and wraps them in a MakeAssociationToAttributeCommand. It runs that command inside a
 * CommandProcessor transaction, which is ended when the command returns 0 and aborted otherwise.
 * The command's first doit edits each field's source inside that file's own transaction and keeps
 * the committed UndoableEdit. Later calls to doit replay those edits as redo, and undo reverses
 * them newest first.
 */
package oracle.jdeveloper.javamodeler.features;

import ilog.views.IlvGraphic;

import java.util.ArrayList;
import java.util.Collection;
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
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationReference;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.util.IsoclassObject;

/**
 *
 * This handler is responsible for converting an association to an attribute.
 */
public class AssociationToAttributeHandler
  extends IsoclassObject
{
  /**
   * Create a new AssociationToAttributeHandler object.
   */
  public AssociationToAttributeHandler()
  {
    super();
  }

  public boolean canMakeAssociationFieldOnly(Context context, GraphicGrouper grouper )
  {
    Collection<IlvGraphic> graphics =
      grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.MAIN_SELECTION);
    // The action is enabled for any non-empty main selection. Graphics whose reference is not a
    // JavaAssociationReference are skipped later, so being enabled does not promise that any field
    // gets tagged.
    return graphics.size() > 0;
  }

  public void makeAssociationFieldOnly( Context context, GraphicGrouper grouper )
  {
    // A set, so graphics that resolve to equal association IDs give one entry and therefore one
    // source edit.
    HashSet<JavaAssociationID> assocIDs = new HashSet<JavaAssociationID>();
    Collection<IlvGraphic> graphics =
      grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.MAIN_SELECTION);
    for (IlvGraphic graphic : graphics)
    {
      ElementReference er =
        ElementReferenceManager.getElementReference(graphic);
      if (er instanceof JavaAssociationReference)
      {
        JavaAssociationID assocID = (JavaAssociationID)er.get(context);
        assocIDs.add(assocID);
      }
    }
    
    MakeAssociationToAttributeCommand command =
      new MakeAssociationToAttributeCommand(assocIDs, context);
    
    CommandProcessor commandProcessor = CommandProcessor.getInstance();
    try
    {
      commandProcessor.beginTrans("Java Make Association Attribute");
      // A result of 0 is the command's success code and commits the IDE transaction; any other
      // value aborts it.
      if (0 == commandProcessor.invoke(command))
      {
        commandProcessor.endTrans();
      }
      else
      {
        commandProcessor.abortTrans();
      }
    }
    catch (Exception ex)
    {
      // Exceptions from the command or the transaction calls are only printed, never rethrown, so
      // the caller always sees a normal return.
      Assert.printStackTrace(ex);
    }
  }

  protected static class MakeAssociationToAttributeCommand
    extends Command
  {
    private static final String COMMAND_ID = "JAVAMODELER_MAKE_ASSOC_ATT_CMD"; // NOI18N
  
    private Set<JavaAssociationID> _assocIDs;
    private ArrayList<UndoableEdit> _undoableEdits;
    private Set<Node> _affectedNodes;
  
    public MakeAssociationToAttributeCommand(Set<JavaAssociationID> assocIDs, Context ideContext)
    {
      super(getCommandID(), 3);
      setContext(ideContext);
      _assocIDs = assocIDs;
      // Capacity is one node per association plus the context node. Associations whose fields
      // share a source file collapse to one node in the set.
      _affectedNodes = new HashSet<Node>(assocIDs.size()+1);
      _affectedNodes.add(ideContext.getNode());
      for (JavaAssociationID assocID : _assocIDs)
      {
        SourceFieldVariable sFieldVar = assocID.getSourceFieldVariable();
        // The node is looked up by the URL of the source file that owns the association's field.
        _affectedNodes.add(NodeFactory.find(sFieldVar.getOwningSourceFile().getURL()));
      }
      // Stays empty until the first doit. Its emptiness is how doit tells the initial run from a
      // redo.
      _undoableEdits = new ArrayList<UndoableEdit>(assocIDs.size());
    }
  
  
    private static int getCommandID()
    {
      return Ide.findOrCreateCmdID(COMMAND_ID);
    }
  
    public int doit() throws Exception
    {
      if (_undoableEdits.size() > 0)// Redo
      {
        for (UndoableEdit undoableEdit : _undoableEdits)
        {
          undoableEdit.redo();
        }
      }
      else // Initial Do of Command
      {
        for (JavaAssociationID assocID : _assocIDs)
        {
          SourceFieldVariable sFieldVar = assocID.getSourceFieldVariable();
          SourceClass sClass = assocID.getFromSourceClass();
          SourceFile sFile = sClass.getOwningSourceFile();
          SourceFactory sFactory = sFile.getFactory();
          // The transaction is opened before any change, so creating a doc comment and adding the
          // tag commit together as one edit.
          sFile.beginTransaction();
          SourceDocComment docComment = sFieldVar.getDocComment();
          if (docComment == null)
          {
            docComment = sFactory.createDocComment();
            sFieldVar.setDocComment(docComment);
          }
          List blockTags = docComment.getBlockTags();
          String attTagName = "@attribute"; // NOI18N
          // The tag is built before the search but is added only when no existing tag matches.
          SourceDocTagName tagName = sFactory.createDocTagName(attTagName);
          SourceDocBlockTag blockTag = sFactory.createDocBlockTag(tagName);
          boolean found = false;
          for (int i = 0; i < blockTags.size() && !found; i++)
          {
            SourceDocBlockTag aTag = (SourceDocBlockTag)blockTags.get(i);
      
            // Names are compared after trimming, so an existing tag whose name carries surrounding
            // spaces still counts as present and no duplicate is added.
            if (aTag.getName().trim().equals(attTagName))
            {
              found = true;
            }
          }
          if (!found)
          {
            blockTags.add(blockTag);
          }
          // A commit happens for every association, even one whose tag was already present. After
          // the first run the list therefore holds exactly one edit per association.
          _undoableEdits.add(sFile.getTransaction().commit());
        }
      }
    
      return 0;
    }
  
    public int undo() throws Exception
    {
      if (_undoableEdits.size() > 0)
      {
        try
        {
          // Edits are undone last-committed first, the reverse of the order in which doit recorded
          // them.
          for (int i = _undoableEdits.size() - 1; i >= 0; i--)
          {
            UndoableEdit undoableEdit = _undoableEdits.get(i);
            undoableEdit.undo();
          }
          return 0;
        }
        catch (CannotUndoException cuex)
        {
          Assert.printStackTrace(cuex);
        }
      }
      // Reached when nothing has been recorded or an undo threw CannotUndoException. Edits undone
      // before the failure stay undone.
      return 1;
    }
  
  
    public String getName()
    {
      return "Java Make Association Attribute"; // NOI18N
    }
    
    public Node[] getAffectedNodes()
    {
      Node[] retArray = new Node[_affectedNodes.size()];
      return _affectedNodes.toArray(retArray);
    }
  }

}
