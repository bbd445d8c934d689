package oracle.jdeveloper.javamodeler.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.ERChangeEvent;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.ref.ElementReference;

/**
 * The command for post change / undo events on the uml model when the java code is changed.
 * <p>
 * For instance, when a class is moved in a package of the project (via a refactoring action), the Java
 * parser is triggered by the JOT and reparsed the java source file.
 * <p>
 * However, the class diagram should be changed accordingly (thus creating new elements in the mediator).<br/> 
 * The mediator should be changed accordingly.
 * <p>
 * During the undo/redo the references are swapped.
 * <p>
 * The class embeds also every mediation events that should be sent during the command.<br/>
 * Those events come from the model itself (after the refactoring change has happened).
 * The UML/java model is changed accordingly and this change is notified by java parsing events.
 * Those events are delayed during the refactoring. They are posted by the command.
 */
public class JavaModelRefactorCommand extends Command {

  /**
   * Command constructor.
   */
  public JavaModelRefactorCommand
    (ModelerContext context, HashMap<JavaClassElementReference, JavaClassElementReference> oldNewMap, 
     HashMap<JavaClassElementReference, JavaClassElementReference> newOldMap, List<MediationEvent> delayedEvents) {
    super(getCommandID(), 3);
  
    this.setContext(context.getIdeContext());
  
    // copy the delayed events, since the caller clears its list after the command
    _context = context;
    _oldNewMap = oldNewMap;
    _newOldMap = newOldMap; 
    _delayedEvents = new ArrayList<MediationEvent>(delayedEvents.size());
    for (MediationEvent ev : delayedEvents) {
      _delayedEvents.add(ev);
    }
  }

  /** Command ID Accessor method for UML2 refactoring **/
  private static int getCommandID() {
    // Every instance shares one command ID, looked up by the COMMAND_ID string.
    return Ide.findOrCreateCmdID(COMMAND_ID);
  }
 
  @Override
  public int doit() throws Exception {
    // The map is null when no moved class resolved. In that case nothing is posted, but 0 is still
    // returned.
    if ((_oldNewMap != null) && (_oldNewMap.size() > 0 )) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          MediationManager mManager =
            _context.getExtension(MediationManager.class);
          // The reference change is posted before the delayed events, so the remapping reaches the
          // mediator before the semantic updates queued during the refactoring.
          mManager.postMediationEvents(new SimpleMediationEvent[]{new ERChangeEvent(_newOldMap, convert(_oldNewMap))});
          mManager.postMediationEvents(_delayedEvents.toArray(new MediationEvent[_delayedEvents.size()]));
        }
      });
    }
    // Posting is deferred with invokeLater, so a failure while posting cannot change this result.
    return 0;
  }

  /**
   * Converts a map with JavaClass elements into a more generic map.
   * 
   * @param source the source map
   * @return the converted map
   */
  private static Map<ElementReference, ElementReference> convert(Map<JavaClassElementReference, 
      JavaClassElementReference> source) {
    
    // Twice the size keeps putAll under the default 0.75 load factor. For example, 3 entries give
    // capacity 6, which becomes a table of 8 with a threshold of 6, so there is no resize.
    HashMap<ElementReference, ElementReference> map = new HashMap<ElementReference, ElementReference>(source.size() * 2);
    map.putAll(source);
    return map;
  }
  
  @Override
  public int undo() throws Exception {
    if ((_newOldMap != null) && (_newOldMap.size() > 0 )) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          MediationManager mManager =
            _context.getExtension(MediationManager.class);
          // Undo swaps the roles of the two maps compared with doit, and does not repost the
          // delayed events.
          mManager.postMediationEvents(new SimpleMediationEvent[]{new ERChangeEvent(_oldNewMap, convert(_newOldMap))});
        }
      });
    }
    return 0;
  }
  
  private final HashMap<JavaClassElementReference, JavaClassElementReference> _oldNewMap;
  private final HashMap<JavaClassElementReference, JavaClassElementReference> _newOldMap;
  private final ModelerContext                                                _context;
  
  private final List<MediationEvent>                                          _delayedEvents;

  /** The command identifier. */
  private static final String COMMAND_ID = "JAVAMODELER_REFACTOR_CMD";

}
