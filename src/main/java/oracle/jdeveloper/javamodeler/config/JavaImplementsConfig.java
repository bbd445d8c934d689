package oracle.jdeveloper.javamodeler.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import oracle.diagram.framework.graphic.Constants;
import oracle.diagram.framework.graphic.GraphicPin;
import oracle.diagram.framework.link.glyph.ClosedArrowHeadGlyph;
import oracle.diagram.framework.readonly.LinkReadOnlyPlugin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.javamodeler.config.readonly.JavaLinkReadOnlyPlugin;
import oracle.jdeveloper.javamodeler.config.structure.JavaInheritanceEdgeStructure;
import oracle.jdeveloper.javamodeler.features.JavaEdgeGoToSourceHandler;
import oracle.jdeveloper.javamodeler.features.JavaImplementsDeleteHandler;
import oracle.jdeveloper.javamodeler.features.JavaModelerEditPropertiesHandler;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.mediator.JavaImplementsMediator;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.jdeveloper.javamodeler.preference.ui.ImplementsOptions;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeID;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.delete.SemanticDeleteHandler;
import oracle.modeler.controller.edit.EditPropertiesHandler;
import oracle.modeler.controller.edit.GoToSourceHandler;
import oracle.modeler.controller.select.DefaultSelectionType;
import oracle.modeler.controller.select.SelectionType;
import oracle.modeler.dif.EdgeGraphicBridge;
import oracle.modeler.dif.EndFinder;
import oracle.modeler.explorer.StructureDataCreator;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.Mediator;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.preference.DefaultPreferencesProvider;
import oracle.modeler.preference.PreferenceType;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.preference.ui.PanelContentHandler;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.CreateContext;
import oracle.modeler.shape.config.EdgeConfig;
import oracle.modeler.shape.config.LabelledEdgeGraphicBridge;
import oracle.modeler.shape.config.LinkEndAcceptor;
import oracle.modeler.shape.config.LinkEndReparentor;
import oracle.modeler.shape.config.SemanticModelCreator;
import oracle.modeler.shape.graphic.LabelledLinkImage;

/**
 * Edge configuration for the 'implements' link from a class to an interface. The same instance
 * also acts as the LinkEndAcceptor and LinkEndReparentor, registered in initConfig.
 */
public class JavaImplementsConfig
  extends EdgeConfig
  implements LinkEndAcceptor, LinkEndReparentor {

  /**
   * Creates a mediator for the 'implements' edge. 
   * 
   * @return the mediator for the edge.
   */
  protected Mediator createMediator() {
    return new JavaImplementsMediator(this);
  }

  @Override
  protected EdgeGraphicBridge createGraphicBridge() {
    // An anonymous bridge, so every link this config creates is drawn dashed with a closed arrow
    // head.
    return new LabelledEdgeGraphicBridge(this, null, null, null) {
      @Override
      protected IlvLinkImage createLink(IlvGraphic source, IlvGraphic destination,
                                        IlvPoint[] intermediatePoints) {
        // The cast relies on the superclass returning a LabelledLinkImage. Any other image type
        // fails here with a ClassCastException.
        LabelledLinkImage li = (LabelledLinkImage) super.createLink(source, destination, intermediatePoints);
        li.setLineStyle(Constants.DASH_PATTERN_1);
        // The arrow head sits on the 'to' end, which acceptDestination limits to interfaces.
        li.setDestinationGlyph(new ClosedArrowHeadGlyph());
        return li;
      }
    };
  }

  /**
   * Creates an endfinder for this 'implements' edge. 
   *
   * @return the endfinder for the implements edge.
   *
   */
  protected EndFinder createEndFinder() {
    return new JavaEdgeEndFinder();
  }
  
  protected SemanticModelCreator createSemanticModelCreator() {
    return new ImplementsModelCreator();
  }

  @Override
  protected StructureDataCreator createStructureDataCreator() {
    return new JavaInheritanceEdgeStructure();
  }

  @Override
  protected void initConfig() {
    super.initConfig();
    // The empty PreferenceType array registers no extra preference types. JavaInterfaceConfig, by
    // contrast, adds CSE_PRESENTATION_TYPE.
    putExtension(PreferencesProvider.class, new DefaultPreferencesProvider("java-implements", JavaClassModelerPreferences.IMPLEMENTS_PREFERENCES,
                                                                           new PreferenceType[0]));
    // Registering this instance for both roles means the accept and reparent methods below are the
    // ones used for this edge.
    putExtension(LinkEndAcceptor.class, this);
    putExtension(LinkEndReparentor.class, this);
    putExtension(SemanticDeleteHandler.class, new JavaImplementsDeleteHandler());
    putExtension(GoToSourceHandler.class, new JavaEdgeGoToSourceHandler());
    putExtension(EditPropertiesHandler.class, new JavaModelerEditPropertiesHandler.JavaEdgeEditPropertiesHandler());
    // "JIDIMP" is the same type string passed to JavaEdgeID in ImplementsModelCreator, so the two
    // must stay in step.
    putExtension(SelectionType.class, new DefaultSelectionType("JIDIMP"));
    putExtension(PanelContentHandler.class, new ImplementsOptions("ImplementsOptions"));
    putExtension(LinkReadOnlyPlugin.class, new JavaLinkReadOnlyPlugin());
  }


  /**
   * Returns true if the graphic (source of edge) refers to a Java class.
   *
   * @param point the coordinate.
   * @param source the graphic.
   * @return true the origin is a valid source, false otherwise.
   */
  public boolean acceptOrigin(IlvPoint point, IlvGraphic source) {
    ElementReference srcER = ElementReferenceManager.getElementReference(source);
    // Only a graphic whose reference type is "JIDC" can start the edge. A graphic with no element
    // reference is rejected rather than causing a failure.
    if (srcER != null && "JIDC".equals(srcER.getType())) {
      return true;
    }
    return false;
  }

  /**
   * Returns true if the graphic (destination of edge) refers to a Java interface.
   *
   * @param point the coordinate.
   * @param source the graphic.
   * @param destination the graphic.
   * @return true the destination is a valid target, false otherwise.
   */
  public boolean acceptDestination(IlvPoint point, IlvGraphic source, IlvGraphic destination) {

    ElementReference dstER = ElementReferenceManager.getElementReference(destination);
    // Only a reference of type "JIDI" can end the edge. This is the same string
    // JavaInterfaceConfig registers as its selection type.
    if (dstER != null && "JIDI".equals(dstER.getType())) {
      return true;
    }
    return false;
  }


  /**
   * Override this to provide sub-classes from this config with the ability to forbid reparenting of edges.
   *
   * @param target the link.
   * @return true, if the end can be reparented.
   */
  @Override
  public boolean canReparentLinkEnd(IlvLinkImage target) {
    // Reparenting is always allowed here; a subclass can override this to refuse it.
    return true;
  }
  
  /**
   * Reparent the 'implements' end using a command.
   *
   * @param target the link image.
   * @param isSrc true if the source is to be reparented, false for the target.
   * @param context the context.
   * @return true if reparenting succeeded.
   */
  @Override
  public boolean reparentLinkEnd(IlvLinkImage target, boolean isSrc,
                                 LinkEndReparentor.EdgeContext context) {
    ImplementsEdgeReparentCommand command =
      new ImplementsEdgeReparentCommand(target, isSrc, context);
    CommandProcessor commandProcessor = CommandProcessor.getInstance();
    try {
      // The command runs inside its own transaction so the reparent forms one step. A non-zero
      // result from invoke, or an exception, aborts that transaction.
      commandProcessor.beginTrans("Implements Reparenting");
      if (0 == commandProcessor.invoke(command)) {
        commandProcessor.endTrans();
        return true;
      }
      else {
        commandProcessor.abortTrans();
      }
    } catch (Exception ex) {
      Assert.printStackTrace(ex);
      commandProcessor.abortTrans();
    }
    return false;
  } 

  /**
   * Returns true to have the edge's reparent appear in the undo queue. 
   * Then if the user performs an undo, your LinkEndReparentor.reparentLinkEnd method 
   * will be called after performing DiagramLayoutContext.reparentEdge.
   * 
   * @return true, to support undo of reparenting.
   */
  public boolean supportsReparentLinkUndo() {
    return true;
  }

  
  /**
   * Moves one end of an implements edge in source. When the class end moves, the interface is
   * removed from the old class and added to the new one. When the interface end moves, the class's
   * reference to the old interface is replaced by the new one.
   */
  private static class ImplementsEdgeReparentCommand extends JavaModelerCommand {
    private static final String COMMAND_ID = "JAVAMODELER_IMPLEMENTS_REPARENT_CMD";
    
    private boolean _isSrc = false;
    private SourceClass _oldClass = null;
    private SourceClass _srcClass = null;
    private SourceClass _dstClass = null;
    private Set<Node> _affectedNodes;
    private ArrayList<UndoableEdit> _undoableEdits;
    
    public ImplementsEdgeReparentCommand(IlvLinkImage target, boolean isSrc, LinkEndReparentor.EdgeContext edgeContext) {
      super(getCommandID(), 3);
      setContext(edgeContext.getIdeContext());
      _isSrc = isSrc;
      IlvGraphic fromGraph = edgeContext.getSourceGraphic();
      // _srcClass and _dstClass are read from the edge's new end graphics. _oldClass is read from
      // the end of the existing link that is being moved. Each of these graphics must carry an
      // element reference, otherwise a NullPointerException is thrown here.
      _srcClass = (SourceClass)ElementReferenceManager.getElementReference(fromGraph).get(edgeContext.getIdeContext()); //new one
      _dstClass = (SourceClass)ElementReferenceManager.getElementReference(edgeContext.getDestinationGraphic()).get(edgeContext.getIdeContext()); //destination
      IlvGraphic oldGraphic = (isSrc) ? target.getFrom() : target.getTo();
      ElementReference oldRef = ElementReferenceManager.getElementReference(oldGraphic);
      _oldClass = (SourceClass)oldRef.get(edgeContext.getIdeContext()); // old from or to
      // The set removes duplicate nodes, for example when the old and new classes share a file. A
      // capacity of 4 covers the at most four nodes added.
      _affectedNodes =  new HashSet<Node>(4);
      _affectedNodes.add(edgeContext.getIdeContext().getNode());
      // When the interface end moves, _oldClass is the old interface. Its file is not edited, so
      // it is left out of the affected nodes.
      if (isSrc) { // only add the old parent if the class is reparenting
        _affectedNodes.add(NodeFactory.find(_oldClass.getOwningSourceFile().getURL()));
      }
      _affectedNodes.add(NodeFactory.find(_srcClass.getOwningSourceFile().getURL()));
      _affectedNodes.add(NodeFactory.find(_dstClass.getOwningSourceFile().getURL()));   
      _undoableEdits = new ArrayList<UndoableEdit>();
    }

    /**
     * Return an ID used by the CommandProcessor.
     * @return the command ID.
     */
    private static int getCommandID() {
      return Ide.findOrCreateCmdID(COMMAND_ID);
    }

    @Override
    public int doit() throws Exception {
      // The first run makes the source edits and records the UndoableEdits they produce. Any later
      // run, such as a redo after undo, replays those edits instead of recomputing them.
      if (_undoableEdits.size() > 0) {
        for (UndoableEdit undoableEdit : _undoableEdits) {
          undoableEdit.redo();
        }
      }
      else {
        if (_isSrc) {
          //only if we are reparenting the class -- not the interface
          SourceFile oldSrcFile = _oldClass.getOwningSourceFile();
          oldSrcFile.beginTransaction();
          
          // The loop runs over an array copy, so calling remove() on the live interfaces list does
          // not disturb it. Every entry whose name equals the interface's name is removed.
          List oldInterfaces = _oldClass.getSourceInterfaces();
          SourceTypeReference[] oldRefArray = new SourceTypeReference[oldInterfaces.size()];
          oldRefArray = (SourceTypeReference[])oldInterfaces.toArray(oldRefArray);
          for (int i = 0; i < oldRefArray.length; i++) {
            SourceTypeReference intRef = oldRefArray[i];
            if (intRef.getName().equals(_dstClass.getName())) {
              oldInterfaces.remove(intRef);
            }
          }
          // This edit is recorded first, so undo(), which walks the list backwards, reverts it
          // last.
          _undoableEdits.add(oldSrcFile.getTransaction().commit());
        }
        //add a new entry to the class                                             
        SourceFile srcFile = _srcClass.getOwningSourceFile();
        srcFile.beginTransaction();
        SourceFactory sFactory = srcFile.getFactory();
        // The new reference is built from the qualified name, while the matching below compares
        // getName() values.
        SourceTypeReference parentType = sFactory.createType(_dstClass.getQualifiedName());
        List superInterfaces = _srcClass.getSourceInterfaces();
        SourceTypeReference[] refArray = new SourceTypeReference[superInterfaces.size()];
        refArray = (SourceTypeReference[])superInterfaces.toArray(refArray);
        boolean added = false;
        for (int i = 0; i < refArray.length; i++) {
          SourceTypeReference intRef = refArray[i];
          // Each entry named after _oldClass is replaced in place, so it keeps its position in the
          // implements list. When the class end moved, _oldClass is a class, so normally nothing
          // matches and the interface is appended instead.
          if (intRef.getName().equals(_oldClass.getName())) {
            superInterfaces.set(i, parentType);
            added = true;
          }
        }
        if (!added) {
          superInterfaces.add(parentType);
        }
        _undoableEdits.add(srcFile.getTransaction().commit());
      }
      // Returning 0 is the success value that reparentLinkEnd checks for.
      saveNonOpenNodes();
      return 0;
    }

    @Override
    public int undo() throws Exception {
      if (_undoableEdits.size() > 0) {
        try {
          // Edits are reverted in the reverse order they were recorded: the new class's edit
          // first, then the old class's.
          for (int i=_undoableEdits.size()-1; i >= 0; i--) {
            UndoableEdit undoableEdit = _undoableEdits.get(i);
            undoableEdit.undo();
          }
          saveNonOpenNodes();
        } catch (CannotUndoException cuex) {
          return 1;
        }          
      }
      else {
        // Calling undo before any doit finds nothing recorded and returns 1.
        return 1;
      }
      return 0;
    }

   
    @Override
    public String getName() {
      return "Extends Reparenting";
    }
    
    @Override
    public Node[] getAffectedNodes() {
      Node[] retArray = new Node[_affectedNodes.size()];
      return _affectedNodes.toArray(retArray);
    }
  }
  
  
  /**
   * This is invoked when an edge between a class and an interface is created to make appropriate
   * changes to the source model.
   */
  protected static class ImplementsModelCreator
    implements SemanticModelCreator {

    /**
     * Attaches the model.
     *
     * @param createContext the create context.
     */
    public void attachModel(final CreateContext createContext) {
      IlvLinkImage link = (IlvLinkImage)createContext.getGraphic();
      Context ideContext = createContext.getIdeContext();
      ModelerContext context = createContext.getModelerContext();
      // true selects the pin at the 'from' end of the link, false the pin at the 'to' end.
      GraphicPin fromPin = GraphicPin.findPin(link, true);
      GraphicPin toPin = GraphicPin.findPin(link, false);
      ElementReference srcER = ElementReferenceManager.getElementReference(fromPin.getGraphic());
      ElementReference dstER = ElementReferenceManager.getElementReference(toPin.getGraphic());
      // The source must be a SourceClass because its file is edited. The destination is only read,
      // so a JavaClass is enough.
      SourceClass srcClass = (SourceClass)srcER.get(ideContext);
      JavaClass dstClass = (JavaClass)dstER.get(ideContext);
      SourceFile srcFile = srcClass.getOwningSourceFile();
      srcFile.beginTransaction();
      SourceFactory sFactory = srcFile.getFactory();
      SourceTypeReference parentType = sFactory.createType(dstClass.getQualifiedName());
      List interfaces = srcClass.getSourceInterfaces();
      interfaces.add(parentType);
      srcFile.getTransaction().commit();
      
      // Create IDs and reference from the edge to the ID so that it will not recreate source.
      ElementReferenceFactory elementReferenceFactory =
        context.getExtension(ElementReferenceFactory.class);
      // The edge ID combines the source class, the destination and the project. It is then set as
      // the link's element reference.
      ElementReference elementRef =
        elementReferenceFactory.createFromElement(new JavaEdgeID(srcClass, dstClass, "JIDIMP", context.getIdeContext().getProject()));
      context.getExtension(ElementReferenceManager.class).setElementReference(elementRef, link);

      // A SEMANTIC_CREATE event is posted for just this reference, so mediators learn about the
      // new edge.
      MediationManager mManager = context.getExtension(MediationManager.class);
      HashSet<ElementReference> set = new HashSet<ElementReference>();
      set.add(elementRef);
      mManager.postMediationEvents(new SimpleMediationEvent[]
        {new MediationEvent(elementRef, MediationManager.SEMANTIC_CREATE, set, null)}); 
    }
  }


  /**
   * Returns the source and destination of an Implements edge. The source is the class and the
   * destination is the interface (using an untyped reference).
   */
  protected static class JavaEdgeEndFinder
    implements EndFinder {

    /**
     * Returns the element references for the ends of the edge supplied.
     * @param context the modeler context.
     * @param ref the edge.
     * @return an array of element references for the associated source and destination of the edge.
     */
    public ElementReference[] findEnds(ModelerContext context, ElementReference ref) {
      Context ideContext = context.getIdeContext();
      JavaEdgeID jEdgeID = (JavaEdgeID)ref.get(ideContext);
      ElementReferenceFactory elementReferenceFactory =
        context.getExtension(ElementReferenceFactory.class);
      // refs[0] is the source class and refs[1] the destination, in that order.
      ElementReference[] refs = new ElementReference[2];
      JavaClass srcClass = jEdgeID.getFromClass();
      refs[0] = elementReferenceFactory.createFromElement(srcClass);
      // The 'to' end is created by hand from its fully qualified name.
      refs[1] = elementReferenceFactory.createFromElement(JavaClassElementReference.createStringCreation(jEdgeID.getToClassFQName(), "JCR;;JID;;"));
      return refs;
    }

  } // JavaEdgeEndFinder

  
}
