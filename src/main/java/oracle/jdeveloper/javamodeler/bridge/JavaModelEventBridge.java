package oracle.jdeveloper.javamodeler.bridge;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeEvent;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.NodeListener;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceFileListener;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.jot.JavaModelTransactionManager;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaElementReference;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.ProgressIndicator;
import oracle.jdeveloper.refactoring.model.SearchCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;
import oracle.jdeveloper.refactoring.model.UsageModel;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;

/**
 * A bridge between the java model JOT objects and the UML2 model event mediator.
 * <p>
 * The mediator bridge between the java model and the UML2 model gets the events from
 * o SourceFileListener (JOT) : to track the deletion of a source element or reparsing
 * o NodeListener (mediator) : to track the deletion of a file
 * <p>
 * In case of a deletion of an element in the source the event is translated and distributed by the mediator.
 * <p>
 * In case of possible reparsing there might be no links between the new and the old elements in the model, we assume here
 * that reparsing a source file even for a minor change will generate all the elements from this file again.
 * <p>
 * This reparsing generates a call to expiredUpdate().
 */
public class JavaModelEventBridge {

  /**
   * A listening bridge added for a reference.
   */
  protected class JavaElementModelBridge extends NodeListener implements SourceFileListener {

    /**
     * Constructor.
     * 
     * @param jEltRef the reference to the JavaElement
     * @param sFile the SourceFile where the JavaElement can be found
     */
    public JavaElementModelBridge(JavaElementReference jEltRef, SourceFile sFile) {
      super();
      _jEltRef = jEltRef;
      _sFile = sFile;
    }

    public SourceFile getSourceFile() {
      return _sFile;
    }
    
    public JavaElementReference getJavaElementReference() {
      return _jEltRef;
    }

    /* (non-Javadoc)
     * @see oracle.javatools.parser.java.v2.write.SourceFileListener#expiredUpdate(oracle.javatools.parser.java.v2.model.SourceFile)
     */
    @Override
    public void expiredUpdate(SourceFile sFile) {
      // may be the file has been deleted or reparsed.

      // we have to assume that "something" changed in the source, the best could be if
      // we could find that element we are linked to in the source file, so we can find if it has been deleted
      // or changed (an old version).
      // It's difficult based on the current _jEltRef we have to find if something has changed,
      // so we assume the reparsing invalidate everything in that file.

      // this event may come from a thread that is not a UI thread.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          // remove all the current listening
          removeJavaElementToListenTo(_jEltRef);
          // we have check if that element still exist.
          // get the source class (from the context !)
          SourceClass sClass = (SourceClass) _jEltRef.get(_context.getIdeContext());
          // A null result means the element no longer resolves after the reparse; the bridge stays
          // removed and no event is posted.
          if (sClass != null) {
            SourceFile newFile = sClass.getOwningSourceFile();
            // notify the mediator that the element has changed
            MediationManager mManager =
              _context.getExtension(MediationManager.class);
            Set<ElementReference> set = new HashSet<ElementReference>();
            set.add(_jEltRef);
            // The SourceFile must be replaced before re-adding, because
            // addListeningJavaModelBridge registers on getSourceFile(), and a reparse can give a
            // new SourceFile object.
            _sFile = newFile;
            // This re-registers the same bridge under the same reference key in _map.
            addListeningJavaModelBridge(JavaElementModelBridge.this);
            MediationEvent mEvent = new MediationEvent
              (newFile, MediationManager.SEMANTIC_UPDATE, set, null);
            mManager.postMediationEvents(new SimpleMediationEvent[]{mEvent});
          }
        }
      });
    }

    /* (non-Javadoc)
     * @see oracle.javatools.parser.java.v2.write.SourceFileListener#changeUpdate(oracle.javatools.parser.java.v2.model.SourceFile, oracle.javatools.parser.java.v2.write.SourceTransaction)
     */
    @Override
    public void changeUpdate(SourceFile file, SourceTransaction transaction) {
      JavaModelTransactionManager transManager = JavaModelTransactionManager.getJavaModelTransactionManager();
      // Changes made inside a java model transaction are not forwarded. Unlike the other
      // callbacks, this one posts on the calling thread without invokeLater.
      if (!transManager.isInTransaction(file)) {
        // notify the mediator that the element has changed !!!
        Set<ElementReference> set = new HashSet<ElementReference>();
        set.add(_jEltRef);
        MediationEvent mEvent = new MediationEvent
          (_sFile, MediationManager.SEMANTIC_UPDATE, set, null);
        // In BYPASS_STATE the event is built but dropped. In REFACTORING_STATE it is queued and
        // later posted by JavaModelRefactorCommand after the reference remapping.
        if (_state == LISTENING_STATE) {
          MediationManager mManager =
            _context.getExtension(MediationManager.class);
          mManager.postMediationEvents(new SimpleMediationEvent[]{mEvent});
        }
        else if (_state == REFACTORING_STATE) {
          _delayedEvents.add(mEvent);
        }
      }
    }

    /* (non-Javadoc)
     * @see oracle.ide.model.NodeListener#nodeDeleted(oracle.ide.model.NodeEvent)
     */
    @Override
    public void nodeDeleted(NodeEvent e) {
      // notify by a semantic deletion
      // this event may come from a thread that is not a UI thread.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          // so we have to remove the source file listener !!!
          removeJavaElementToListenTo(_jEltRef);
          // ok, also notify the mediator form all the element that have been deleted
          MediationManager mManager =
            _context.getExtension(MediationManager.class);
          Set<ElementReference> set = new HashSet<ElementReference>();
          set.add(_jEltRef);
          mManager.postMediationEvents(new SimpleMediationEvent[]{new MediationEvent
              (_sFile, MediationManager.SEMANTIC_DELETE, set, null)});
        }
      });
    }

    /* (non-Javadoc)
     * @see oracle.ide.model.NodeListener#nodeRenamed(oracle.ide.model.NodeEvent, java.net.URL, java.net.URL)
     */
    @Override
    public void nodeRenamed(NodeEvent e, URL oldURL, URL newURL) {
      // nothing to do
    }

    private SourceFile _sFile;
    private JavaElementReference _jEltRef;
  }

  /**
   * Handle refactorings.
   */
  protected class JavaModelRefactoringHandler extends URLRefactoringHandler {

    /* (non-Javadoc)
     * @see oracle.jdeveloper.refactoring.model.URLRefactoringHandler#chooseURLs(oracle.jdeveloper.refactoring.model.SearchOperation, oracle.ide.model.Project, oracle.jdeveloper.refactoring.model.ProgressIndicator)
     */
    @Override
    public HashSet chooseURLs(SearchOperation searchOperation,
                              Project project,
                              ProgressIndicator progressIndicator) {
      String[] oldNames = null;
      String[] newNames = null;
      // we don't know in advance the URLs !!!, so ...
      SearchCriteria criteria = searchOperation.getCriteria();
      // search type of a move classes refactoring
      if (criteria.getSearchType() == MoveClassesCriteria.SEARCH_TYPE) {
        oldNames = ((MoveClassesCriteria) criteria).getFqOldClassesNames();
        newNames = ((MoveClassesCriteria) criteria).getFqNewClassesNames();

        JavaManager jotManager  = JavaManager.getJavaManager(project);
        HashMap<JavaClassElementReference, JavaClassElementReference> oldNewMap =
          new HashMap<JavaClassElementReference, JavaClassElementReference>();
        HashMap<JavaClassElementReference, JavaClassElementReference> newOldMap =
          new HashMap<JavaClassElementReference, JavaClassElementReference>();
        HashMap<String, String> oldToNewPath = new HashMap<String, String>();
        for (int i = 0; i< oldNames.length; i++) {
          String oldName = oldNames[i];
          // Names the JavaManager cannot resolve are skipped. newNames is indexed in parallel with
          // oldNames, so it must be at least as long.
          SourceClass sClass = jotManager.getSourceClass(oldName);
          if (sClass != null) {
            // create the old and new references
            ElementReferenceFactory elementReferenceFactory = 
              _context.getExtension(ElementReferenceFactory.class);
            JavaClassElementReference oldRef = 
              (JavaClassElementReference) elementReferenceFactory.createFromElement(sClass);
            // A clone is edited so that oldRef keeps the pre-move identity used as a map key.
            JavaClassElementReference newRef = (JavaClassElementReference) oldRef.clone();  
            String newName = newNames[i];   
            String newPackage;
            String newClassName;
            // The text after the last dot is the simple class name. For example, "a.b.Outer.Inner"
            // gives "a.b.Outer" and "Inner".
            int lastDotPos = newName.lastIndexOf('.');
            if (lastDotPos >= 0) {
              newPackage = newName.substring(0, lastDotPos);
              String pPath = newRef.getParentPath(); 
              // oldToNewPath holds "parent.Name" paths of classes already processed. A nested
              // class picks up its outer class's new path only if the outer class came earlier in
              // oldNames.
              String nPath = oldToNewPath.get(pPath); 
              if (nPath != null) {
                pPath = nPath;
                newRef.setParentClassPath(pPath);
              }
              // The parent path is cut off the package together with its preceding dot. For
              // example, newPackage "a.b.Outer" with pPath "Outer" gives position 4 and then
              // "a.b". At position 0 the package becomes "".
              int pPathPos = newPackage.lastIndexOf(pPath);
              if (pPathPos > -1) {
                newPackage = newPackage.substring(0, (pPathPos > 0) ? pPathPos -1 : pPathPos);
              }
              newClassName = newName.substring(lastDotPos + 1);
            } else {
              // "###" is the same marker that is compared against the parent path below.
              newPackage = "###";
              newClassName = newName;
            }            
            newRef.setName(newClassName);
            newRef.setPackagePath(newPackage);

            // Builds the key "parent.Name", or just "Name" when the parent path is "###". For
            // example, a parent "Outer" and name "Inner" give "Outer.Inner".
            StringBuffer oldPPathBuf = new StringBuffer();
            if (!oldRef.getParentPath().equals("###")) {
              oldPPathBuf.append(oldRef.getParentPath());
              oldPPathBuf.append('.');
            }
            oldPPathBuf.append(sClass.getName());

            StringBuffer newPPathBuf = new StringBuffer();
            if (!newRef.getParentPath().equals("###")) {
              newPPathBuf.append(newRef.getParentPath());
              newPPathBuf.append('.');
            }
            newPPathBuf.append(newClassName);

            // The entry maps the old path to the new path, so later nested classes in this loop
            // can rewrite their parent path.
            oldToNewPath.put(oldPPathBuf.toString(), newPPathBuf.toString());

            oldNewMap.put(oldRef, newRef);
            newOldMap.put(newRef, oldRef);
          }
        }
        // The properties are set only when at least one class resolved. Otherwise doChanges reads
        // null maps, and the command's doit posts nothing.
        if (oldNewMap.size() > 0 && newOldMap.size() > 0) {
          searchOperation.setProperty(JAVAMODEL_REFACT_OLDNEW, oldNewMap);
          searchOperation.setProperty(JAVAMODEL_REFACT_NEWOLD, newOldMap); 
        }
        // we are sure at least one file in this project will be modified (the parent listener)
        HashSet retSet = new HashSet();
        retSet.add(_context.getIdeContext().getNode().getURL());
        // the JavaModel events are delayed until the refactoring changes are done.
        _state = REFACTORING_STATE;
        return retSet;
      }

      return null;
    }

    /* (non-Javadoc)
     * @see oracle.jdeveloper.refactoring.model.URLRefactoringHandler#findUsages(oracle.jdeveloper.refactoring.model.SearchOperation, oracle.ide.model.Project, java.net.URL[], oracle.jdeveloper.refactoring.model.ProgressIndicator)
     */
    @Override
    public UsageModel findUsages(SearchOperation searchOperation,
                                 Project project,
                                 URL[] urls,
                                 ProgressIndicator progressIndicator) {
      // No usages are reported. The model update happens entirely in doChanges.
      return new UsageModel();
    }

    /* (non-Javadoc)
     * @see oracle.jdeveloper.refactoring.model.URLRefactoringHandler#doChanges(oracle.jdeveloper.refactoring.model.SearchOperation, oracle.jdeveloper.refactoring.model.UsageModel, oracle.ide.model.Project)
     */
    @Override
    public boolean doChanges(SearchOperation searchOperation,
                             UsageModel usageModel,
                             Project project) {
      // since the model has been changed here because of the java refactoring change, we need to also
      // change the model maps accordingly.
      // In order to have a consistent undo/redo we need to do that in a command.
      boolean ret = false;
      // The command copies _delayedEvents in its constructor, so clearing the list in the finally
      // block below does not lose them.
      JavaModelRefactorCommand command = 
        new JavaModelRefactorCommand
        (_context, 
         (HashMap<JavaClassElementReference, JavaClassElementReference>) searchOperation.getProperty(JAVAMODEL_REFACT_OLDNEW),
         (HashMap<JavaClassElementReference, JavaClassElementReference>) searchOperation.getProperty(JAVAMODEL_REFACT_NEWOLD), _delayedEvents);
      CommandProcessor commandProcessor = CommandProcessor.getInstance();
      try {
        // A result of 0 counts as success. Exceptions are only logged, and false is returned.
        if (0 == commandProcessor.invoke(command)) {
          ret = true;
        }
      } catch (Exception ex) {
        // probably something could have been wrong !
        Assert.printStackTrace(ex);      
      } finally {
        // in any case, we have to set the state back to LISTENING_STATE;
        _state = LISTENING_STATE;
        // flush all the delayed UML events
        _delayedEvents.clear();
      }
      return ret;
    }

    private static final String JAVAMODEL_REFACT_OLDNEW = "JavaModelerRefactOldNew";
    private static final String JAVAMODEL_REFACT_NEWOLD = "JavaModelerRefactNewOld";
  }

  /**
   * Constructor; registers the refactoring handler.
   *
   * @param context the modeler context
   */
  public JavaModelEventBridge(ModelerContext context) {
    _context = context;
    // The handler stays registered until removeAllListeners unregisters it.
    RefactoringManager.getRefactoringManager().registerUrlHandler(_refactHandler, 0.5);
  }
  
  /**
   * Add a {@link JavaElementModelBridge}. 
   *
   * @see SourceFile about how to get a SourceFile.
   *
   * @param jEltRef the reference to the JavaElement
   * @param sFile the SourceFile where the JavaElement can be found
   */
  public void addJavaElementToListenTo
    (JavaElementReference jEltRef, SourceFile sFile) {
    JavaElementModelBridge jModelBridge = 
      new JavaElementModelBridge(jEltRef, sFile);
    addListeningJavaModelBridge(jModelBridge);
  }

  /**
   * Add the JavaElementModelBridge as a listener.
   * 
   * @param jModelBridge the java model bridge added as a listener
   */
  protected void addListeningJavaModelBridge(JavaElementModelBridge jModelBridge) {
    try {
      SourceFile sFile = jModelBridge.getSourceFile();
      if (sFile != null) {
        // findOrCreate may create the node. The node listener is what delivers nodeDeleted for the
        // file.
        Node node = NodeFactory.findOrCreate(sFile.getURL());
        if (node != null)
          node.addNodeListener(jModelBridge);        
        sFile.addSourceFileListener(jModelBridge);
      }        
      // The map entry is added even when there is no SourceFile, so the reference can still be
      // removed later. If a registration throws first, the entry is not added.
      _map.put(jModelBridge.getJavaElementReference(), jModelBridge);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Remove a {@link JavaElementModelBridge}.
   *
   * The element is identified by its reference
   *
   * @param jEltRef the reference to the JavaElement
   */
  public void removeJavaElementToListenTo(JavaElementReference jEltRef) {
    try {
      // Removing an unknown reference does nothing.
      JavaElementModelBridge jModelBridge = _map.remove(jEltRef);
      if (jModelBridge != null) {
        stopListening(jModelBridge);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Remove the node and source file listeners of the JavaElementModelBridge.
   *
   * @param jModelBridge the bridge to stop listening
   */
  protected void stopListening(JavaElementModelBridge jModelBridge) throws Exception {
    SourceFile sFile = jModelBridge.getSourceFile();
    if (sFile != null) {
      // Uses findOrCreate to reach the same node the listener was added to.
      Node node = NodeFactory.findOrCreate(sFile.getURL());
      if (node != null)
        node.removeNodeListener(jModelBridge);
      sFile.removeSourceFileListener(jModelBridge);
    }
  }

  /**
   * Stop listening for all {@link JavaElementModelBridge} and unregister the refactoring handler.
   */
  public void removeAllListeners() {
    // A failure on one bridge is ignored, so the remaining bridges and the handler unregistration
    // still run. Entries stay in _map.
    for (JavaElementModelBridge jModelBridge : _map.values()) {
      try {
        stopListening(jModelBridge);
      } catch (Exception ex) {}
    }
    RefactoringManager.getRefactoringManager().unregisterUrlHandler(_refactHandler);
  }

  /**
   * Set the status of the bridge.
   *
   * @param state the status of the bridge
   */
  public void setState(int state) {
    // Any int is accepted. Only LISTENING_STATE and REFACTORING_STATE change what changeUpdate
    // does; every other value drops the events.
    _state = state;
  }

  /** State variable for the listening state of the Java parser bridge **/
  public static final int LISTENING_STATE  = 0;
  /** State variable for ignoring the Java parser events **/
  public static final int BYPASS_STATE     = 1;

  /** State variable for not listening and keeping the event for later invocation **/
  private static final int REFACTORING_STATE = 2;

  private final URLRefactoringHandler  _refactHandler = new JavaModelRefactoringHandler();
  /**
   * This list is shared between changeUpdate, which fills it, and doChanges, which hands it to the
   * command and then clears it.
   */
  private final List<MediationEvent> _delayedEvents = new ArrayList<MediationEvent>();

  private final HashMap<JavaElementReference, JavaElementModelBridge> _map =
    new HashMap<JavaElementReference, JavaElementModelBridge>();
  private final ModelerContext _context;
  
  private int _state = LISTENING_STATE;

}
