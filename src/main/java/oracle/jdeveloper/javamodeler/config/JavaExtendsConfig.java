/*
 * Configures the diagram edge that stands for a Java extends relation. The config wires in a
 * mediator, an arrow-headed link bridge, an end finder, a model creator and several extensions.
 * Drawing a new link runs ExtendsModelCreator.attachModel, which edits the source class in a
 * SourceFile transaction, binds a JavaEdgeID reference to the link and posts a SEMANTIC_CREATE
 * mediation event. Moving an existing link end goes through reparentLinkEnd, which runs
 * ExtendsEdgeReparentCommand inside a CommandProcessor transaction. That command keeps the
 * UndoableEdits it commits, so redo replays them in order and undo reverses them. acceptOrigin and
 * acceptDestination decide which shapes a link may join.
 */
package oracle.jdeveloper.javamodeler.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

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
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.javamodeler.config.readonly.JavaLinkReadOnlyPlugin;
import oracle.jdeveloper.javamodeler.config.structure.JavaInheritanceEdgeStructure;
import oracle.jdeveloper.javamodeler.features.JavaEdgeGoToSourceHandler;
import oracle.jdeveloper.javamodeler.features.JavaExtendsDeleteHandler;
import oracle.jdeveloper.javamodeler.features.JavaModelerEditPropertiesHandler;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.mediator.JavaExtendsMediator;
import oracle.jdeveloper.javamodeler.preference.JavaClassModelerPreferences;
import oracle.jdeveloper.javamodeler.preference.ui.ExtendsOptions;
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
 * Acts as its own LinkEndAcceptor and LinkEndReparentor, and registers itself under both keys in
 * initConfig.
 */
public class JavaExtendsConfig
  extends EdgeConfig
  implements LinkEndAcceptor, LinkEndReparentor {
  
  protected Mediator createMediator() {
    return new JavaExtendsMediator(this);
  }
  
  protected EdgeGraphicBridge createGraphicBridge() {

    // The anonymous bridge overrides createLink so every link it builds gets a
    // ClosedArrowHeadGlyph at its destination end. The cast assumes the superclass returns a
    // LabelledLinkImage.
    return new LabelledEdgeGraphicBridge(this, null, null, null) {
      protected IlvLinkImage createLink(IlvGraphic source, IlvGraphic destination, IlvPoint[] intermediatePoints) {
        LabelledLinkImage li = (LabelledLinkImage)super.createLink(source, destination, intermediatePoints);
        
        li.setDestinationGlyph(new ClosedArrowHeadGlyph());
        return li;
      }
    };
  }

  
  protected EndFinder createEndFinder() {
    return new JavaEdgeEndFinder();
  }
  
  protected SemanticModelCreator createSemanticModelCreator() {
    return new ExtendsModelCreator();
  }
  
  protected StructureDataCreator createStructureDataCreator() {
    return new JavaInheritanceEdgeStructure();
  }
  
  protected void initConfig() {
    // Runs the base setup before the extensions below are added.
    super.initConfig();
    
    // The preferences provider is given an empty PreferenceType array.
    putExtension(PreferencesProvider.class,
                 new DefaultPreferencesProvider("java-extends", 
                                                JavaClassModelerPreferences.EXTENDS_PREFERENCES, 
                                                new PreferenceType[]{
                                                })
                );
    putExtension(LinkEndAcceptor.class, this);
    putExtension(LinkEndReparentor.class, this);
    putExtension(SemanticDeleteHandler.class, new JavaExtendsDeleteHandler());
    putExtension(GoToSourceHandler.class, new JavaEdgeGoToSourceHandler());
    putExtension(EditPropertiesHandler.class, new JavaModelerEditPropertiesHandler.JavaEdgeEditPropertiesHandler());

    // "JIDEXT" is the same type string that attachModel passes to JavaEdgeID, so selection and
    // edge references share one type.
    putExtension(SelectionType.class, new DefaultSelectionType("JIDEXT"));
    putExtension(PanelContentHandler.class, new ExtendsOptions("ExtendsOptions"));
    putExtension(LinkReadOnlyPlugin.class, new JavaLinkReadOnlyPlugin());
  }
  
  /**
   * Only classes and interfaces can be the origin of an extends edge.
   */
  public boolean acceptOrigin(IlvPoint point, IlvGraphic source) {
    // A graphic with no element reference yields null, and the method then returns false.
    ElementReference srcER = ElementReferenceManager.getElementReference(source);
    
    if (srcER != null && 
        ("JIDC".equals(srcER.getType()) ||
         "JIDI".equals(srcER.getType()))) {
      return true;
    } else {
      return false;
    }
  }

  public boolean acceptDestination(IlvPoint point, IlvGraphic source, IlvGraphic destination) {
    // the destination must match the source type and can't be final
    ElementReference srcER = ElementReferenceManager.getElementReference(source);
    ElementReference dstER = ElementReferenceManager.getElementReference(destination);

    // Both ends must report the identical type string. So with the two origin types accepted
    // above, a link can only join two shapes of the same type, and a mixed pair returns false.
    if (srcER != null && dstER != null && 
        srcER.getType().equals(dstER.getType())) {
      // Check for case where destination is final
      ModelerContext modelerContext = ModelerContext.getContext(destination);
      // The destination class is resolved in the IDE context of the destination graphic's modeler
      // context.
      Context ideContext = modelerContext.getIdeContext();
      JavaClass destClass = (JavaClass)dstER.get(ideContext);
      // A final destination is rejected even when the types match.
      if (destClass.isFinal())
        return false;

      return true;
    } else {
      return false;
    }
  }

  // LinkEndReparentor
  public boolean canReparentLinkEnd(IlvLinkImage target) {
    // Allows any link end to be reparented; this method does no checks of its own.
    return true;
  }

  /**
   * Runs the command inside its own transaction and returns true only when invoke reports 0; any
   * other result, or an exception, aborts the transaction and returns false.
   */
  public boolean reparentLinkEnd(IlvLinkImage target, boolean isSrc, EdgeContext context) {
    // The command reads the old end from target at construction, before the link is rewired.
    ExtendsEdgeReparentCommand command = new ExtendsEdgeReparentCommand(target, isSrc, context);
    CommandProcessor commandProcessor = CommandProcessor.getInstance();
    try {
      // The transaction is opened before invoke so the command's source edits are grouped under
      // it; any result other than 0 aborts it.
      commandProcessor.beginTrans("Extends Reparenting");
      if (0 == commandProcessor.invoke(command)) {
        commandProcessor.endTrans();
        return true;
      } else {
        commandProcessor.abortTrans();
      }
    } catch (Exception ex) {
      // An exception from invoke is logged and the transaction aborted, so the caller gets false
      // instead of an exception.
      Assert.printStackTrace(ex);
      commandProcessor.abortTrans();
    }
    return false;
  }
  
  public boolean supportsReparentLinkUndo() {
    return true;
  }

  /**
   * Captures the old and new classes when it is built, so doit and undo work only from these
   * fields and the stored edits.
   */
  private static class ExtendsEdgeReparentCommand
    extends JavaModelerCommand {
    private static final String COMMAND_ID = "JAVAMODELER_EXTENDS_REPARENT_CMD";
    /**
     * Only one of the two old-end fields is set: _oldSrcClass when the source end moved,
     * _oldDstClass when the destination end moved. The other stays null.
     */
    private SourceClass _oldSrcClass;
    private SourceClass _oldDstClass;
    private SourceClass _srcClass;
    private SourceClass _dstClass;

    /**
     * A set, so a file shared by several of the classes is listed once.
     */
    private Set<Node> _affectedNodes;
    /**
     * Holds the edits committed by the first doit; a non-empty list makes a later doit a redo.
     */
    private ArrayList<UndoableEdit> _undoableEdits;
    
    public ExtendsEdgeReparentCommand(IlvLinkImage target, boolean isSrc, EdgeContext edgeContext) {
      super(getCommandID(), 3);
      setContext(edgeContext.getIdeContext());
      
      // isSrc picks which end moved. The old class is read from the link's current from or to
      // graphic.
      if (isSrc) {
        IlvGraphic oldGraphic = target.getFrom();
        ElementReference oldRef = ElementReferenceManager.getElementReference(oldGraphic);
        _oldSrcClass = (SourceClass)oldRef.get(edgeContext.getIdeContext());
      } else {
        IlvGraphic oldGraphic = target.getTo();
        ElementReference oldRef = ElementReferenceManager.getElementReference(oldGraphic);
        _oldDstClass = (SourceClass)oldRef.get(edgeContext.getIdeContext());
      }
      
      // The new ends come from edgeContext. When only the destination moved, _srcClass is the
      // unchanged source class.
      IlvGraphic fromGraph = edgeContext.getSourceGraphic();
      _srcClass = (SourceClass)ElementReferenceManager.getElementReference(fromGraph).get(edgeContext.getIdeContext());
      _dstClass = (SourceClass)ElementReferenceManager.getElementReference(edgeContext.getDestinationGraphic()).get(edgeContext.getIdeContext());

      // Capacity 4 covers the context node plus up to three source files.
      _affectedNodes = new HashSet<Node>(4);
      _affectedNodes.add(edgeContext.getIdeContext().getNode());
      // The old source's file is only touched when the source end moved, so it is added only then.
      if (_oldSrcClass != null) {
        _affectedNodes.add(NodeFactory.find(_oldSrcClass.getOwningSourceFile().getURL()));
      }
      _affectedNodes.add(NodeFactory.find(_srcClass.getOwningSourceFile().getURL()));
      _affectedNodes.add(NodeFactory.find(_dstClass.getOwningSourceFile().getURL()));
      
      _undoableEdits = new ArrayList<UndoableEdit>();
    }
    
    private static int getCommandID() {
      return Ide.findOrCreateCmdID(COMMAND_ID);
    }
    
    public int doit() throws Exception {
      // Redo replays the stored edits in commit order instead of editing the sources again.
      if (_undoableEdits.size() > 0) {
        //redo case
        for (UndoableEdit undoableEdit : _undoableEdits) {
          undoableEdit.redo();
        }
      } else {
        // When the source end moved, the relation is first removed from the old source in its own
        // transaction. Interfaces drop the first extends entry whose resolved, erased type equals
        // _dstClass, skipping entries that do not resolve. Classes lose their superclass.
        if (_oldSrcClass != null) {
          SourceFile oldSrcFile = _oldSrcClass.getOwningSourceFile();
          oldSrcFile.beginTransaction();

          if (_oldSrcClass.isInterface()) {
            // detach the destination
            List interfaces = _oldSrcClass.getSourceInterfaces();
            Iterator intIte = interfaces.iterator();
            SourceTypeReference extendedType = null;
            while (intIte.hasNext() && extendedType == null) {
              SourceTypeReference typeRef = (SourceTypeReference)intIte.next();
              JavaType jType = typeRef.getResolvedType();
              if (jType != null && jType.getTypeErasure().equals(_dstClass)) {
                extendedType = typeRef;
              }
            }
            if (extendedType != null) {
              interfaces.remove(extendedType);
            }
          } else {
            _oldSrcClass.setSourceSuperclass(null);
          }
          // Each commit's edit is stored in order so undo can walk it backwards.
          _undoableEdits.add(oldSrcFile.getTransaction().commit());
        }
        
        // Second step: the new source gains a type reference built from the destination's
        // qualified name.
        SourceFile srcFile = _srcClass.getOwningSourceFile();
        srcFile.beginTransaction();
        SourceFactory sFactory = srcFile.getFactory();
        SourceTypeReference parentType = 
                sFactory.createType(_dstClass.getQualifiedName());

        // When the destination moved, an interface source drops the entry for _oldDstClass and
        // appends the new one. When the source moved, _oldDstClass is null, the equals test fails
        // for every entry, and the new entry is simply appended. Example: moving the source from
        // interface A to B, both aimed at C, removes C from A and appends C to B.
        if (_srcClass.isInterface()) {
          //detach the original destination and attach the new destination
          List interfaces = _srcClass.getSourceInterfaces();
          Iterator intIte = interfaces.iterator();
          SourceTypeReference extendedType = null;
          while (intIte.hasNext() && extendedType == null) {
            SourceTypeReference typeRef = (SourceTypeReference)intIte.next();
            JavaType jType = typeRef.getResolvedType();
            if (jType != null && jType.getTypeErasure().equals(_oldDstClass)) {
              extendedType = typeRef;
            }
          }
          if (extendedType != null) {
            interfaces.remove(extendedType);
          }
          interfaces.add(parentType);
        } else {
          // A class source has its superclass replaced by the new destination.
          _srcClass.setSourceSuperclass(parentType);
        }
        _undoableEdits.add(srcFile.getTransaction().commit());
      }
      saveNonOpenNodes();
      // 0 is the value reparentLinkEnd treats as success.
      return 0;
    }
    
    public int undo() throws Exception {
      // An empty list means doit never committed anything, so there is nothing to undo and 1 is
      // returned.
      if (_undoableEdits.size() > 0) {
        try {
          // Edits are undone in reverse: with two edits, the new-source edit is undone before the
          // old-source removal.
          for(int i = _undoableEdits.size() - 1; i >= 0; i--) {
            UndoableEdit undoableEdit = _undoableEdits.get(i);
            undoableEdit.undo();
          }
          
          saveNonOpenNodes();
          return 0;
        } catch (CannotUndoException cuex) {
          Assert.printStackTrace(cuex);
          return 1;
        }
      }
      return 1;
    }
    
    public String getName() {
      return "Extends Reparenting";
    }
    
    public Node[] getAffectedNodes() {
      // Copies the set into an array sized to fit, in the set's iteration order.
      Node[] retArray = new Node[_affectedNodes.size()];
      return _affectedNodes.toArray(retArray);
    }
  }

  protected static class ExtendsModelCreator
    implements SemanticModelCreator {
    public void attachModel(CreateContext createContext) {
      IlvLinkImage link = (IlvLinkImage)createContext.getGraphic();
      Context ideContext = createContext.getIdeContext();
      ModelerContext context = createContext.getModelerContext();
      
      // The pins give the graphics at the link's from end (true) and to end (false).
      GraphicPin fromPin = GraphicPin.findPin(link, true);
      GraphicPin toPin = GraphicPin.findPin(link, false);
      
      ElementReference srcER = ElementReferenceManager.getElementReference(fromPin.getGraphic());
      ElementReference dstER = ElementReferenceManager.getElementReference(toPin.getGraphic());

      // The source must be a SourceClass because its declaration is edited; the destination is
      // only read.
      SourceClass srcClass = (SourceClass)srcER.get(ideContext);
      JavaClass dstClass = (JavaClass)dstER.get(ideContext);
      
      SourceFile srcFile = srcClass.getOwningSourceFile();
      srcFile.beginTransaction();
      
      SourceFactory sFactory = srcFile.getFactory();
      SourceTypeReference parentType = 
              sFactory.createType(dstClass.getQualifiedName());
      
      // For cases where both sides are interfaces make sure interface is not already there an only then append it to
      // the interface list
      if (srcClass.isInterface() && dstClass.isInterface()) {
        List interfaces = srcClass.getSourceInterfaces();
        Iterator intIte = interfaces.iterator();
        boolean found = false;
        while (intIte.hasNext() && !found) {
          SourceTypeReference typeRef = (SourceTypeReference)intIte.next();
          JavaType jType = typeRef.getResolvedType();
          if (jType != null && jType.equals(dstClass)) {
            found = true;
          }
        }
        if (!found) {
          interfaces.add(parentType);
        }
      } else {
        srcClass.setSourceSuperclass(parentType);
      }

      // The committed edit is not kept here, unlike in the reparent command.
      srcFile.getTransaction().commit();

      // Attach an edge element reference to the new link
      ElementReferenceFactory elementReferenceFactory = 
        context.getExtension(ElementReferenceFactory.class);
      // The edge reference is built from both classes, the "JIDEXT" type and the project. Setting
      // it on the link lets later lookups on this graphic return it.
      ElementReference elementRef = elementReferenceFactory.createFromElement(new JavaEdgeID(srcClass, dstClass, "JIDEXT", context.getIdeContext().getProject()));
      
      ElementReferenceManager eRefManager = 
        context.getExtension(ElementReferenceManager.class);
      eRefManager.setElementReference(elementRef, link);
      
      // Notify the mediation system
      MediationManager mManager = 
        context.getExtension(MediationManager.class);
      // The new reference is both the event's subject and the only member of its set.
      HashSet<ElementReference> set = new HashSet<ElementReference>();
      set.add(elementRef);
      mManager.postMediationEvents(new SimpleMediationEvent[]
        {
          new MediationEvent(elementRef, MediationManager.SEMANTIC_CREATE,
                             set, null)
        }
      );
    }
  }
  
  protected static class JavaEdgeEndFinder implements EndFinder {
    /**
     * Retrieves the source and destination class element references from the model.
     * 
     * @return an array having the source and destination class element references
     */
    public ElementReference[] findEnds(ModelerContext context, ElementReference ref) {
      // The edge reference resolves to a JavaEdgeID, which holds both ends.
      Context ideContext = context.getIdeContext();
      JavaEdgeID jEdgeID = ((JavaEdgeID)ref.get(ideContext));
      ElementReferenceFactory elementReferenceFactory = 
        context.getExtension(ElementReferenceFactory.class);      
      // Index 0 holds the source reference and index 1 the destination reference; callers depend
      // on that order.
      ElementReference[] refs = new ElementReference[2];
      JavaClass srcClass = jEdgeID.getFromClass();
      refs[0] = elementReferenceFactory.createFromElement(srcClass);      
      // The destination reference is built from a creation string holding the destination class's
      // qualified name rather than from a resolved class.
      refs[1] = elementReferenceFactory.createFromElement(JavaClassElementReference.createStringCreation(
          jEdgeID.getToClassFQName(), "JCR;;JID;;"));
      return refs;
    }
  }
}
