/*
 * Removes the @attribute doc tag from subselected fields, as one undoable IDE command.
 * canChangeFieldToAssociation enables the action once at least one subselected field already has
 * the tag, which checkAttributeTagPresence tests. makeAssociationFromAttribute collects the
 * subselected fields and runs a MakeAttributeToAssociationCommand inside a CommandProcessor
 * transaction, ending it on a 0 result and aborting it otherwise. The command's first doit removes
 * the tag in each field's own source-file transaction and keeps the committed edits. Later doit
 * calls redo those edits, and undo reverses them newest first.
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
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.javamodeler.ref.JavaFieldElementReference;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.util.IsoclassObject;

/**
 * This handler is responsible for deleting the attribute tag from a valid association
 * between two FIelds.
 */
public class AttributeToAssociationHandler
  extends IsoclassObject
{
  /**
   * Create a new AttributeToAssociationHandler object.
   */
  public AttributeToAssociationHandler()
  {
    super();
  }

  public boolean canChangeFieldToAssociation(Context context, GraphicGrouper grouper)
  {
    Collection<IlvGraphic> graphics =
      grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.SUBSELECTION);
    for (IlvGraphic graphic : graphics)
    {
      ElementReference er =
        ElementReferenceManager.getElementReference(graphic);
      if (er instanceof JavaFieldElementReference)
      {
        JavaField field = (JavaField)er.get(context);
        if (checkAttributeTagPresence(field))
        {
          // Returns at the first tagged field; the remaining graphics are not examined.
          return true;
        }
      }
    }
    return false;
  }

  public void makeAssociationFromAttribute( Context context, GraphicGrouper grouper )
  {
    // Every subselected field is collected, tagged or not. The command's doit skips fields that
    // have no tag.
    HashSet<JavaField> fields = new HashSet<JavaField>();
    Collection<IlvGraphic> graphics =
      grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.SUBSELECTION);
    for (IlvGraphic graphic : graphics)
    {
      ElementReference er =
        ElementReferenceManager.getElementReference(graphic);
      if (er instanceof JavaFieldElementReference)
      {
        JavaField field = (JavaField)er.get(context);
        fields.add(field);
      }
    }

    MakeAttributeToAssociationCommand command =
      new MakeAttributeToAssociationCommand(fields, context);

    CommandProcessor commandProcessor = CommandProcessor.getInstance();
    try
    {
      commandProcessor.beginTrans("Java Delete Association Attribute Tag");
      // As in the reverse action, 0 commits the IDE transaction and any other result aborts it.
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
      Assert.printStackTrace(ex);
    }
  }

  private static boolean checkAttributeTagPresence(JavaField field)
  {
    SourceFieldVariable sFieldVar =
      (SourceFieldVariable)field.getSourceElement();
    SourceDocComment docComment = sFieldVar.getDocComment();
    if (docComment == null)
    {
      return false;
    }
    List blockTags = docComment.getBlockTags();
    for (int i = 0; i < blockTags.size(); i++)
    {
      SourceDocBlockTag aTag = (SourceDocBlockTag)blockTags.get(i);
  
      if (aTag.getName().trim().equals("@attribute")) // NOI18N
      {
        return true;
      }
    }
    return false;
  }

  protected static class MakeAttributeToAssociationCommand
    extends Command
  {
    private static final String COMMAND_ID = "JAVAMODELER_DELETE_ATT_ASSOC_CMD"; // NOI18N
  
    private Set<JavaField> _fields;
    private ArrayList<UndoableEdit> _undoableEdits;
    private Set<Node> _affectedNodes;
  
    public MakeAttributeToAssociationCommand(Set<JavaField> fields, Context ideContext)
    {
      super(getCommandID(), 3);
      setContext(ideContext);
      _fields = fields;
      // One node per field's source file plus the context node; fields in the same file share one
      // entry.
      _affectedNodes = new HashSet<Node>(_fields.size()+1);
      _affectedNodes.add(ideContext.getNode());
      for (JavaField field : _fields)
      {
        SourceFieldVariable sFieldVar = (SourceFieldVariable)field.getSourceElement();
        _affectedNodes.add(NodeFactory.find(sFieldVar.getOwningSourceFile().getURL()));
      }
      // Stays empty until the first doit, and its emptiness selects the initial pass over a redo.
      _undoableEdits = new ArrayList<UndoableEdit>(_fields.size());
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
        for (JavaField field : _fields)
        {
          SourceFieldVariable sFieldVar =
            (SourceFieldVariable)field.getSourceElement();
          SourceFile sFile =
            sFieldVar.getOwningSourceFile();
          SourceDocComment docComment = sFieldVar.getDocComment();
          if (docComment == null)
          {
            // A field without a doc comment cannot hold the tag, so it opens no transaction and
            // records no edit.
            continue;
          }
          List blockTags = docComment.getBlockTags();
          boolean found = false;
          // The loop stops at the first match, so only one @attribute tag is removed per field.
          // This also keeps the index from being reused after removeSelf changes the list.
          for (int i = 0; i < blockTags.size() && !found; i++)
          {
            SourceDocBlockTag aTag = (SourceDocBlockTag)blockTags.get(i);
      
            if (aTag.getName().trim().equals("@attribute")) // NOI18N
            {
              // The source transaction is opened only when a tag is found, so unchanged fields
              // leave no edit behind.
              sFile.beginTransaction();
              aTag.removeSelf();
              found = true;
            }
          }
          if (found)
          {
            // The list grows only for changed fields. If no field had the tag it stays empty, so a
            // later doit runs the initial pass again and undo returns 1.
            _undoableEdits.add(sFile.getTransaction().commit());
          }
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
          // Undone in reverse of the recording order.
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
      return 1;
    }
  
  
    public String getName()
    {
      return "Java Delete Association Attribute Tag"; // NOI18N
    }
    
    public Node[] getAffectedNodes()
    {
      Node[] retArray = new Node[_affectedNodes.size()];
      return _affectedNodes.toArray(retArray);
    }
  }

}
