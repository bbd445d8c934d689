/*
 * Defines the diagram edge for a Java association, which is backed by a field that one class holds
 * for another. The edge has a labelled link with an open arrowhead, preference-driven label
 * visibility, an end finder, a semantic model creator and the extensions registered in initConfig.
 * Drawing a link adds a private field to the source class inside a source-file transaction. It
 * then binds a JavaAssociationID reference to the link. Moving an end runs an undoable command
 * through CommandProcessor that either moves the field to another class or retargets its type. The
 * nested subclasses change only the type given to a new field.
 */
package oracle.jdeveloper.javamodeler.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

import java.lang.reflect.Modifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.link.glyph.OpenArrowHeadGlyph;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.readonly.LinkReadOnlyPlugin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceAnnotation;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.doc.SourceDocBlockTag;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocDescription;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTagName;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTextFragment;
import oracle.jdeveloper.javamodeler.config.readonly.JavaLinkReadOnlyPlugin;
import oracle.jdeveloper.javamodeler.config.structure.JavaAssociationStructureCreator;
import oracle.jdeveloper.javamodeler.edit.JavaAssociationLabelEditSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.interactor.JavaInPlaceEditorProvider;
import oracle.jdeveloper.javamodeler.features.AssociationAggregationHandler;
import oracle.jdeveloper.javamodeler.features.AssociationToAttributeHandler;
import oracle.jdeveloper.javamodeler.features.JavaAssociationDeleteHandler;
import oracle.jdeveloper.javamodeler.features.JavaAssociationGoToSourceHandler;
import oracle.jdeveloper.javamodeler.features.JavaModelerEditPropertiesHandler;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.mediator.JavaAssociationMediator;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.jdeveloper.javamodeler.preference.ui.ReferenceOptions;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaModelerReferenceUtil;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.delete.SemanticDeleteHandler;
import oracle.modeler.controller.edit.EditPropertiesHandler;
import oracle.modeler.controller.edit.GoToSourceHandler;
import oracle.modeler.controller.select.DefaultSelectionType;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.dif.EdgeGraphicBridge;
import oracle.modeler.dif.EndFinder;
import oracle.modeler.explorer.StructureDataCreator;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.preference.DefaultPreferencesProvider;
import oracle.modeler.preference.PreferenceType;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.preference.ui.PanelContentHandler;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.CreateContext;
import oracle.modeler.shape.config.EdgeConfig;
import oracle.modeler.shape.config.EdgePropertyUpdater;
import oracle.modeler.shape.config.GraphicPropertyUpdater;
import oracle.modeler.shape.config.LabelledEdgeGraphicBridge;
import oracle.modeler.shape.config.LinkEndAcceptor;
import oracle.modeler.shape.config.LinkEndReparentor;
import oracle.modeler.shape.config.SemanticModelCreator;
import oracle.modeler.shape.edit.InPlaceEditorProvider;
import oracle.modeler.shape.edit.InPlaceEditorProviderMap;
import oracle.modeler.shape.graphic.LabelledLinkImage;
import oracle.modeler.uml.preference.UMLPreferences;

/**
 * Serves as its own LinkEndAcceptor and LinkEndReparentor; initConfig registers this instance
 * under both extension keys.
 */
public class JavaAssociationConfig extends EdgeConfig
  implements LinkEndAcceptor, LinkEndReparentor
{
  @Override
  protected Mediator createMediator()
  {
    return new JavaAssociationMediator(this);
  }
  
  @Override
  protected EdgeGraphicBridge createGraphicBridge()
  {
    // The label key arrays leave the first group empty; the keys used ("stereotype", "name",
    // "destinationname", "destinationmultiplicity") are the same keys that
    // createGraphicPropertyUpdater shows or hides by preference.
    return new LabelledEdgeGraphicBridge(this, new String[0], new String[] { "stereotype", "name" }, new String[] { "destinationname", "destinationmultiplicity" })
    {   
      /* (non-Javadoc)
       * @see oracle.modeler.shape.config.LabelledEdgeGraphicBridge#createLink(ilog.views.IlvGraphic, ilog.views.IlvGraphic, ilog.views.IlvPoint[])
       */
      @Override
      protected IlvLinkImage createLink(IlvGraphic source, IlvGraphic destination, IlvPoint[] intermediatePoints)
      {
        LabelledLinkImage li = (LabelledLinkImage) super.createLink(source, destination, intermediatePoints);
        // Only the destination end gets a glyph, so the arrow points from the class holding the
        // field to the class it refers to.
        li.setDestinationGlyph(new OpenArrowHeadGlyph());
        return li;
      }
    };
  }
  
  @Override
  protected GraphicPropertyUpdater createGraphicPropertyUpdater()
  {
    // Preferences and label keys pair up by position: SHOW_STEREOTYPE_FALSE with "stereotype",
    // SHOW_NAME_FALSE with "name", ASSOCIATION_SHOW_ROLE_NAMES with "destinationname", and
    // ASSOCIATION_SHOW_CARDINALITY with "destinationmultiplicity". Both arrays must stay in the
    // same order.
    return new EdgePropertyUpdater(this, new PreferenceDefinition[] { UMLPreferences.SHOW_STEREOTYPE_FALSE, UMLPreferences.SHOW_NAME_FALSE, UMLPreferences.ASSOCIATION_SHOW_ROLE_NAMES, UMLPreferences.ASSOCIATION_SHOW_CARDINALITY }, 
        new String[] { "stereotype", "name", "destinationname", "destinationmultiplicity" });
  }
  
  @Override
  protected EndFinder createEndFinder()
  {
    return new JavaEdgeEndFinder();
  }
  
  @Override
  protected SemanticModelCreator createSemanticModelCreator()
  {
    return new JavaAssociationModelCreator();
  }
  
  @Override
  protected StructureDataCreator createStructureDataCreator()
  {
    return new JavaAssociationStructureCreator();
  }
  
  /* (non-Javadoc)
   * @see oracle.modeler.shape.config.ShapeConfig#initConfig()
   */
  @Override
  protected void initConfig()
  {
    // The base setup runs first; the putExtension calls below then add to or replace what it
    // registered.
    super.initConfig();

    putExtension(PreferencesProvider.class, new DefaultPreferencesProvider("java-reference", JavaClassModelerPreferences.REFERENCE_PREFERENCES,  new PreferenceType[0]));
    // Pin Creator Ext.
    putExtension(LinkEndAcceptor.class, this);
    // Registering this instance routes drag checks to acceptOrigin/acceptDestination and end moves
    // to reparentLinkEnd.
    putExtension(LinkEndReparentor.class, this);
    // Inline Editor Ext.
    InPlaceEditorProviderMap provider = new InPlaceEditorProviderMap();
    putExtension(InPlaceEditorProvider.class, provider);
    // Only the "name" label is given an in-place editor; other labels have no entry in this map.
    provider.registerProvider(null, "name", new JavaInPlaceEditorProvider(new JavaAssociationLabelEditSignatureHelper()));
    
    putExtension(SemanticDeleteHandler.class, new JavaAssociationDeleteHandler());
    putExtension(AssociationToAttributeHandler.class, new AssociationToAttributeHandler());
    putExtension(AssociationAggregationHandler.class,new AssociationAggregationHandler());
    putExtension(GoToSourceHandler.class, new JavaAssociationGoToSourceHandler());
    putExtension(EditPropertiesHandler.class, new JavaModelerEditPropertiesHandler.JavaAssociationEditPropertiesHandler());
    putExtension(SelectionType.class, new DefaultSelectionType("JIDA"));
    putExtension(PanelContentHandler.class, new ReferenceOptions("ReferenceOptions"));
    putExtension(LinkReadOnlyPlugin.class, new JavaLinkReadOnlyPlugin());
  }
  
  /*
   * Returns a singular SourceTypeReference to replace the current class
   * reference. The different Sub-Classes of JavaAssociationConfig will redefine
   * this method differently for associations with more than one source class
   */
  protected SourceTypeReference getFieldType(JavaClass dstClass, SourceFactory sFactory)
  {
    // base SourceTypeReference
    SourceTypeReference fieldType = sFactory.createType(dstClass.getQualifiedName());
    // The base config types the field as the destination class itself, so attachModel sees equal
    // types and writes no @associates tag.
    return fieldType;
  }
  
  /**
   * Returns "newAtt" plus the smallest positive number not taken by an existing field, with the
   * bare seed standing for 1. Example: fields newAtt and newAtt2 give used {1,2}, so the result is
   * "newAtt3". A lone newAtt3 gives used {3}, and 1 is free, so the result is plain "newAtt". A
   * class with no fields also gets "newAtt".
   */
  protected String getNewFieldName(SourceClass sClass)
  {
    int freeInt = 1;
    String nameSeed = "newAtt";
    @SuppressWarnings("unchecked")
    Collection<JavaField> fields = sClass.getFields();
    Iterator<JavaField> ite = fields.iterator();
    boolean done = false;
    HashSet<Integer> usedInts = new HashSet<Integer>();
    while(!done && ite.hasNext())
    {
      JavaField jField = ite.next();
      String fieldName = jField.getName();
      if(fieldName.startsWith(nameSeed))
      {
        String postName = fieldName.substring(nameSeed.length());
        try
        {
          // Integer.decode also takes hex and leading-zero octal forms, so "newAtt0x2" counts as 2
          // and "newAtt010" as 8. A suffix such as "Count" throws and is ignored.
          Integer intValue = Integer.decode(postName);
          usedInts.add(intValue);  
        }
        catch(NumberFormatException nfex)
        {
          // An empty suffix means the field is exactly "newAtt", which occupies slot 1.
          if(postName.length() == 0)
          {
            usedInts.add(1);
          }
        }
      }
    }
    if(usedInts.size() > 0)
    {
      // Scans upward from 1 until it finds an unused number. The set is finite, so the loop ends.
      while(usedInts.contains(freeInt))
      {
        freeInt++;
      }
    }
    // Slot 1 maps to the unnumbered seed, so a number is appended only from 2 on.
    if(freeInt > 1)
    {
      return nameSeed+ freeInt;
    }
    return nameSeed;
  }
  
  /*-------------------------------------------------------------------------
  ** Pin Creator Extension
  **-------------------------------------------------------------------------*/

  public boolean acceptOrigin(IlvPoint point, IlvGraphic source)
  {
    ElementReference srcER = ElementReferenceManager.getElementReference(source);
    // The origin graphic must carry an element reference of type JIDC, JIDI or JIDE. A graphic
    // with no reference is refused.
    if(srcER != null && ("JIDC".equals(srcER.getType()) || "JIDI".equals(srcER.getType()) || "JIDE".equals(srcER.getType())))
    {
      return true;
    }
    return false;
  }
  
  public boolean acceptDestination(IlvPoint point, IlvGraphic source, IlvGraphic destination)
  {
    ElementReference dstER = ElementReferenceManager.getElementReference(destination);
    // Applies the same three-type rule to the destination; the source graphic is not consulted.
    if(dstER != null && ("JIDC".equals(dstER.getType()) || "JIDI".equals(dstER.getType()) || "JIDE".equals(dstER.getType())))
    {
      return true;
    } 
    return false;
  }
  
  /*-------------------------------------------------------------------------
  ** Link Re-Parenting Extension
  **-------------------------------------------------------------------------*/
	
  public boolean canReparentLinkEnd(IlvLinkImage target) {

    // Every end may be dragged here. Conflicts are caught later: doit returns 1 when the new owner
    // already has a field of that name.
    return true;
  }
	
  /**
   * Runs the reparent command inside a named CommandProcessor transaction. A result of 0 commits
   * and returns true. Any other result, or an exception (which is logged), aborts the transaction
   * and returns false.
   */
  public boolean reparentLinkEnd(IlvLinkImage target, boolean isSrc, LinkEndReparentor.EdgeContext context) {

    AssociationEdgeReparentCommand command = new AssociationEdgeReparentCommand(target, isSrc, context);
    
    CommandProcessor commandProcessor = CommandProcessor.getInstance();
    
    try {
      commandProcessor.beginTrans("Association Reparenting");

      // doit returns 0 on success and 1 when the new owner already has a field with that name.
      if (0 == commandProcessor.invoke(command)) {
        commandProcessor.endTrans();
        return true;
      } else {
        commandProcessor.abortTrans();
        return false;
      }
    } catch (Exception ex) {
      Assert.printStackTrace(ex);
      commandProcessor.abortTrans();
    }

    return false;
  }
	
  public boolean supportsReparentLinkUndo() {

    // Undo is supported because the command keeps the committed source edits and replays them
    // backwards in undo().
    return true;
  }
  
  /**
   * The command is built once per drag; doit either applies the edit or replays it, and undo
   * reverts it through the same recorded edits.
   */
  private static class AssociationEdgeReparentCommand extends JavaModelerCommand {
    
    private static final String COMMAND_ID = "JAVAMODELER_ASSOC_REPARENT_CMD";
    
    private boolean _isSrc;
    
    /**
     * Despite its name, this holds the class at whichever end moved, taken before the move.
     * _srcClass and _dstClass are the ends after the move.
     */
    private SourceClass _oldSrcClass;
    private SourceClass _srcClass;
    private SourceClass _dstClass;
    
    private ElementReference _linkRef;
    
    /**
     * These are the nodes reported to the command processor. The set merges duplicates when
     * several classes live in the same file.
     */
    private Set<Node> _affectedNodes;
    
    /**
     * The commits of the source transactions, in order. An empty list means the edit has not yet
     * been applied; a non-empty list makes doit replay the edits instead of editing again.
     */
    private ArrayList<UndoableEdit> _undoableEdits;
	
    public AssociationEdgeReparentCommand(IlvLinkImage target, boolean isSrc, LinkEndReparentor.EdgeContext edgeContext) {
      super(getCommandID(), 3);
      setContext(edgeContext.getIdeContext());
      
      _isSrc = isSrc;
      
      IlvGraphic fromGraph = edgeContext.getSourceGraphic();
      // Both new end graphics must resolve to SourceClass, or these casts fail when the command is
      // built.
      _srcClass = (SourceClass) ElementReferenceManager.getElementReference(fromGraph).get(edgeContext.getIdeContext());
      _dstClass = (SourceClass) ElementReferenceManager.getElementReference(edgeContext.getDestinationGraphic()).get(edgeContext.getIdeContext());

      IlvGraphic oldGraphic = isSrc ? target.getFrom() : target.getTo();
      
      ElementReference oldRef = ElementReferenceManager.getElementReference(oldGraphic);
      _oldSrcClass = (SourceClass) oldRef.get(edgeContext.getIdeContext());
      
      _linkRef = ElementReferenceManager.getElementReference(target);
      
      _affectedNodes = new HashSet<Node>(4);
      _affectedNodes.add(edgeContext.getIdeContext().getNode());
      // The old owner's file is affected only when the source end moves, because only then is the
      // field removed from it.
      if(isSrc) {
        _affectedNodes.add(NodeFactory.find(_oldSrcClass.getOwningSourceFile().getURL()));
      }
      _affectedNodes.add(NodeFactory.find(_srcClass.getOwningSourceFile().getURL()));
      _affectedNodes.add(NodeFactory.find(_dstClass.getOwningSourceFile().getURL()));
      
      _undoableEdits = new ArrayList<UndoableEdit>();
    }
    
    
    private static int getCommandID() {
      return Ide.findOrCreateCmdID(COMMAND_ID);
    }
    
    /** 
     * Reparents the association, or redoes the recorded edits if it has run before.
     */
    public int doit() throws Exception {
      
      // The redo path replays the recorded edits in commit order, the reverse of the order undo
      // uses.
      if (_undoableEdits.size() > 0) {
        for(UndoableEdit undoableEdit : _undoableEdits) {
          undoableEdit.redo();
        }
      } else {
        // The link's reference resolves to a JavaAssociationID, which gives the field that defines
        // the association.
        JavaAssociationID linkID = (JavaAssociationID)_linkRef.get(context);

        SourceFieldVariable sFieldVar = linkID.getSourceFieldVariable();

        if (_isSrc) {
          //check for new parent existing field
          if(_srcClass.getField(sFieldVar.getName()) != null){
            // Returning here opens no transaction, so reparentLinkEnd aborts and the source is
            // left unchanged.
            return 1;
          }
          
          SourceFile oldSrcFile = _oldSrcClass.getOwningSourceFile();
          SourceFile srcFile = _srcClass.getOwningSourceFile();

          // Both files are in a transaction before any edit starts, because the field is removed
          // from one file and added to the other.
          oldSrcFile.beginTransaction();
          srcFile.beginTransaction();

          SourceFactory sFactory = srcFile.getFactory();

          // The variable is cloned into the new file and wrapped in a new declaration that holds
          // only that variable.
          SourceFieldVariable newFieldVar = (SourceFieldVariable)sFieldVar.cloneSelf(srcFile);
          SourceFieldDeclaration sFieldDec = sFactory.createFieldDeclaration(newFieldVar);

          SourceFieldDeclaration parDec = sFieldVar.getOwningDeclaration();
        
          // Each annotation on the old declaration is taken off it, and a clone is attached to the
          // new declaration.
          List annotations = parDec.getSourceAnnotations();
          Iterator annotIte = annotations.iterator();
          List newAnnotations = sFieldDec.getSourceAnnotations();
          while (annotIte.hasNext()) {
            SourceAnnotation annotation = (SourceAnnotation) annotIte.next();
            annotation.removeSelf();
            SourceAnnotation newAnnot = (SourceAnnotation)annotation.cloneSelf(srcFile);
            newAnnotations.add(newAnnot);
          }
          
          // The doc comment moves the same way, which carries any @associates tag along with the
          // field.
          SourceDocComment docComment = parDec.getDocComment();
          if (docComment != null) {
            docComment.removeSelf();
            SourceDocComment newDocComment = (SourceDocComment)docComment.cloneSelf(srcFile);
            sFieldDec.setDocComment(newDocComment);
          }
        
          // The new field is added before the old variable is removed, so both edits fall inside
          // the open transactions.
          sFieldDec.addSelf(_srcClass);

          sFieldVar.removeSelf();

          // The new file is committed first and the old file second; undo walks the list
          // backwards, reverting the old file first.
          _undoableEdits.add(srcFile.getTransaction().commit());
          _undoableEdits.add(oldSrcFile.getTransaction().commit());
        } else {
          // Moving the destination end touches only the file of the class that owns the field.
          SourceFile srcFile = _srcClass.getOwningSourceFile();

          SourceFieldDeclaration parDec = sFieldVar.getOwningDeclaration();
          SourceDocComment docComment = parDec.getDocComment();
        
          // A field that carries an @associates tag, such as a Collection-typed one, keeps its
          // declared type; only the tag is retargeted. Example: "@associates <{p.B}>" dragged to
          // class q.C becomes "@associates <{q.C}>".
          if (docComment != null && docComment.findTags("@associates").size() > 0) {
            srcFile.beginTransaction();
  
            SourceFactory sFactory = srcFile.getFactory();
            List blockTags = docComment.getBlockTags();
  
            SourceDocTextFragment tFragment = sFactory.createDocTextFragment("<{" + _dstClass.getQualifiedName() + "}>");
            SourceDocTagName tagName = sFactory.createDocTagName("@associates");
  
            SourceDocDescription docDesc = sFactory.createDocDescription(tFragment);
            
            SourceDocBlockTag blockTag = sFactory.createDocBlockTag(tagName, docDesc);
  
            boolean found = false;
            // Removes only the first tag named "@associates" and then appends the new one, so the
            // tag ends up last among the block tags.
            for (int i = 0; i < blockTags.size() && !found; i++) {
              SourceDocBlockTag aTag = (SourceDocBlockTag) blockTags.get(i);
              if (aTag.getName().trim().equals("@associates")) {
                blockTags.remove(i);
                found = true;
              }
            }
            blockTags.add(blockTag);
  
            _undoableEdits.add(srcFile.getTransaction().commit());
          } else {

            srcFile.beginTransaction();

            SourceFactory sFactory = srcFile.getFactory();

            // A plain field is redeclared with the same modifiers and name, typed as the new
            // destination with the same array dimensions. Example: B[][] retargeted to C becomes
            // C[][].
            SourceFieldDeclaration sFieldDec = sFactory.createFieldDeclaration(sFieldVar.getModifiers(),
                                                                               sFactory.createType(_dstClass.getQualifiedName(), sFieldVar.getResolvedType().getArrayDimensions()),
                                                                               sFieldVar.getName());
            
            sFieldVar.separateSelf();
            
            List annotations = parDec.getSourceAnnotations();
            Iterator annotIte = annotations.iterator();
            List newAnnotations = sFieldDec.getSourceAnnotations();
            // These annotations are moved as they are, not cloned, because the new declaration
            // stays in the same file.
            while (annotIte.hasNext()) {
              SourceAnnotation annotation = (SourceAnnotation) annotIte.next();
              annotation.removeSelf();
              newAnnotations.add(annotation);
            }
          
            if (docComment != null) {
              docComment.removeSelf();
              sFieldDec.setDocComment(docComment);
            }
          
            // The rebuilt declaration replaces the old one in place, keeping the field's position
            // in the class.
            parDec.replaceSelf(sFieldDec);

            _undoableEdits.add(srcFile.getTransaction().commit());
          }
        }
      }
      
      // Runs on both the first-run path and the redo path.
      saveNonOpenNodes();
      
      return 0;
    }
  
    /**
     * Reverts the recorded edits in reverse commit order. It returns 1 when nothing was recorded
     * or when an edit cannot be undone.
     */
    public int undo() throws Exception {
      
      if (_undoableEdits.size() > 0) {
        try {
          for (int i = _undoableEdits.size() - 1; i >= 0; i--) {
            UndoableEdit undoableEdit = _undoableEdits.get(i);
            undoableEdit.undo();
          }
          saveNonOpenNodes();
          return 0;
        }
        catch (CannotUndoException cuex) {
          Assert.printStackTrace(cuex);
          return 1;
        }
      }
      return 1;
    }
    
    @Override
    public String getName() {
      return "Extends Reparenting";
    }
    
    @Override 
    public Node[] getAffectedNodes() {
      // The array is sized exactly, so toArray fills it and returns it.
      Node[] retArray = new Node[_affectedNodes.size()];
      return _affectedNodes.toArray(retArray);
    }
  }

  
  /*-------------------------------------------------------------------------
  ** Semantic Model Creator
  **-------------------------------------------------------------------------*/
  
  protected class JavaAssociationModelCreator implements SemanticModelCreator
  {
  	/**
  	 * Resolves both pin graphics. The source must be a SourceClass; the destination can be any
  	 * JavaClass. Within one transaction on the source file, it adds a private field whose type
  	 * comes from getFieldType and whose name comes from getNewFieldName. It then binds a new
  	 * JavaAssociationID for that field to the link, so the link refers back to the field it
  	 * created.
  	 */
  	public void attachModel(CreateContext createContext) 
    {
      IlvLinkImage link = (IlvLinkImage) createContext.getGraphic();
      Context ideContext = createContext.getIdeContext();
      ModelerContext context = createContext.getModelerContext();
      GraphicPin fromPin = GraphicPin.findPin(link, true);
      GraphicPin toPin = GraphicPin.findPin(link, false);
      ElementReference srcER = ElementReferenceManager.getElementReference(fromPin.getGraphic());
      ElementReference dstER = ElementReferenceManager.getElementReference(toPin.getGraphic());
      SourceClass srcClass = (SourceClass)srcER.get(ideContext);
      JavaClass dstClass = (JavaClass)dstER.get(ideContext); 
      
      SourceFile srcFile = srcClass.getOwningSourceFile();
      srcFile.beginTransaction();
      
      SourceFactory sFactory = srcFile.getFactory();
      // This plain reference to the destination class is used only for the type comparison below;
      // it never becomes part of the field.
      SourceTypeReference fieldRef = sFactory.createType(dstClass.getQualifiedName());
      SourceTypeReference newRef = getFieldType(dstClass,sFactory);
      
      SourceFieldVariable fieldVar = sFactory.createFieldVariable(Modifier.PRIVATE, newRef, getNewFieldName(srcClass));
      SourceFieldDeclaration fieldDec = sFactory.createFieldDeclaration(fieldVar);
      
      JavaType fieldType = fieldRef.getResolvedType();
      
      // Array dimensions are stripped on both sides, so a B[] field from the array config compares
      // equal to B and gets no tag.
      if(fieldType.getArrayDimensions() > 0) {
        fieldType = fieldType.getBaseComponentType();
      }
      JavaType newType = newRef.getResolvedType();
      if(newType.getArrayDimensions() > 0) {
        newType = newType.getBaseComponentType();
      }

      // The types differ when the field type does not name the destination, as with Collection,
      // List, Map or Set. The tag "@associates <{p.B}>" then records the real target, and
      // reparenting later rewrites that tag instead of the type.
      if(!fieldType.equals(newType)) {
        SourceDocComment dComment =sFactory.createDocComment();
        List blockTags = dComment.getBlockTags();
        
        SourceDocTextFragment tFragment = sFactory.createDocTextFragment("<{" + dstClass.getQualifiedName() + "}>");
        SourceDocTagName tagName = sFactory.createDocTagName("@associates");
        
        SourceDocDescription docDesc = sFactory.createDocDescription(tFragment);
        
        SourceDocBlockTag blockTag = sFactory.createDocBlockTag(tagName,docDesc);
        
        blockTags.add(blockTag);
        
        fieldVar.setDocComment(dComment);
      }

      fieldDec.addSelf(srcClass);
      
      // The reference is created only after the field has been added and the transaction
      // committed.
      srcFile.getTransaction().commit();
      ElementReferenceFactory elementReferenceFactory =
        context.getExtension(ElementReferenceFactory.class);
      ElementReference elementRef =
        elementReferenceFactory.createFromElement(new JavaAssociationID(fieldVar, ideContext.getProject()));
      context.getExtension(ElementReferenceManager.class).setElementReference(elementRef,
                                                                              link);
    }
  }
  
  
  /*-------------------------------------------------------------------------
  ** EndFinder
  **-------------------------------------------------------------------------*/
  
  protected static class JavaEdgeEndFinder implements EndFinder
  {
    /**
     * Rebuilds both ends from the association reference. Index 0 is the class that owns the field;
     * index 1 is the other end, derived from the field. It returns null when the other end cannot
     * be resolved.
     */
    public ElementReference[] findEnds(ModelerContext context, ElementReference ref) 
    {
      Context ideContext = context.getIdeContext();
      JavaAssociationID jEdgeID = (JavaAssociationID)ref.get(ideContext);
      JavaClass srcClass = jEdgeID.getFromClass();
      SourceFieldVariable sFieldVar = jEdgeID.getSourceFieldVariable();
     
      ElementReferenceFactory eReferenceFactory = context.getExtension(ElementReferenceFactory.class);
      ElementReference dstRef = JavaModelerReferenceUtil.createOtherEndReference(sFieldVar, ideContext.getProject(), eReferenceFactory);
      if(dstRef!=null) {
        ElementReference[] refs = new ElementReference[2];
        refs[0] = eReferenceFactory.createFromElement(srcClass);
        refs[1] = dstRef;
        return refs;
      }
      
      return null;
    }
  }
  
  /*-------------------------------------------------------------------------
  ** Array version of Association
  **-------------------------------------------------------------------------*/
  
  public static class JavaAssociationConfigArray extends JavaAssociationConfig
  {
    @Override
    protected SourceTypeReference getFieldType(JavaClass dstClass, SourceFactory sFactory)
    {
      // One array dimension gives a field of type B[]. Its base type equals B, so attachModel
      // writes no @associates tag.
      SourceTypeReference fieldType = sFactory.createType(dstClass.getQualifiedName(),1);
      return fieldType;
    }
  }
  
  /*-------------------------------------------------------------------------
  ** Collection version of Association
  **-------------------------------------------------------------------------*/
  
  public static class JavaAssociationConfigCollection extends JavaAssociationConfig
  {
    @Override
    protected SourceTypeReference getFieldType(JavaClass dstClass, SourceFactory sFactory)
    {
      // A raw java.util.Collection differs from the destination type, so attachModel adds an
      // @associates tag naming the destination.
      SourceTypeReference fieldType = sFactory.createType("java.util.Collection");
      return fieldType;
    }
  }
  
  /*-------------------------------------------------------------------------
  ** List version of Association
  **-------------------------------------------------------------------------*/
  
  public static class JavaAssociationConfigList extends JavaAssociationConfig
  {
    @Override
    protected SourceTypeReference getFieldType(JavaClass dstClass, SourceFactory sFactory)
    {
      // The List type differs from the destination, so new fields get an @associates tag naming
      // the destination.
      SourceTypeReference fieldType = sFactory.createType("java.util.List");
      return fieldType;
    }    
  }
  
  /*-------------------------------------------------------------------------
  ** Map version of Association
  **-------------------------------------------------------------------------*/
  
  public static class JavaAssociationConfigMap extends JavaAssociationConfig
  {
    @Override
    protected SourceTypeReference getFieldType(JavaClass dstClass, SourceFactory sFactory)
    {
      // The Map type differs from the destination, so new fields get an @associates tag; the tag
      // names only the destination class.
      SourceTypeReference fieldType = sFactory.createType("java.util.Map");
      return fieldType;
    }   
  }
  
  /*-------------------------------------------------------------------------
  ** Set version of Association
  **-------------------------------------------------------------------------*/
  
  public static class JavaAssociationConfigSet extends JavaAssociationConfig
  {
    @Override
    protected SourceTypeReference getFieldType(JavaClass dstClass, SourceFactory sFactory)
    {
      // The Set type differs from the destination, so new fields get an @associates tag naming the
      // destination.
      SourceTypeReference fieldType = sFactory.createType("java.util.Set");
      return fieldType;
    }       
  }
}
