/*
 * Mediates the diagram link for a Java implements relation, with LLIMediator doing the drawing and
 * this class giving the fixed "implements" stereotype and "Implements" name. Diagram events mark
 * the IDE node dirty when no undo transaction is open. Semantic ER changes mark it dirty, and a
 * semantic delete queues removal of the link graphic.
 */
package oracle.jdeveloper.javamodeler.mediator;

import ilog.views.IlvGraphic;

import oracle.jdeveloper.javamodeler.config.JavaImplementsConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.uml.config.LLIMediator;
import oracle.modeler.undo.ModelerUndoableStepManager;

public class JavaImplementsMediator extends LLIMediator {

  public JavaImplementsMediator(JavaImplementsConfig config) {
    super(config);
  }

  @Override
  public void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic) {
    super.updateGraphic(context, event, graphic);
  }

  protected String getStereotype(ModelerContext context, Object element) {
    return "implements";
  }
  
  protected String getName(ModelerContext context, Object element) {
    return "Implements";
  }

  @Deprecated public void attachModel(ModelerContext context, IlvGraphic parentGraphic, IlvGraphic graphic) {}

  /**
   * Returns true for each diagram event; the dirty mark is skipped whenever an undo transaction is
   * already open.
   */
  protected boolean handleDiagramEvents(final ModelerContext context,
                                        MediationEvent event,
                                        final IlvGraphic graphic) {

    ModelerUndoableStepManager usm =
      context.getExtension(ModelerUndoableStepManager.class);

    if (!usm.hasTransaction()) {
      context.getIdeContext().getNode().markDirty(true);
    }

    return true;
  }

  protected boolean handleSemanticEvents(final ModelerContext context,
                                         MediationEvent event,
                                         final IlvGraphic graphic) {

    // ER change marks the node dirty but falls through to return false; the second branch requires
    // the delete kind, and only there does the method return true.
    if (MediationManager.SEMANTIC_ER_CHANGE == event.getKind()) {
      context.getIdeContext().getNode().markDirty(true);
    } else if (MediationManager.SEMANTIC_CREATE != event.getKind() &&
               MediationManager.SEMANTIC_DESC_CHANGE != event.getKind() &&
               MediationManager.SEMANTIC_UPDATE != event.getKind() &&
               MediationManager.SEMANTIC_DELETE == event.getKind()) {

      MediationManager mm = context.getExtension(MediationManager.class);

      // Removal of this graphic is deferred to the mediation manager through invokeLater rather
      // than done during the handler.
      mm.invokeLater(new Runnable() {

        public void run() {
          ModelerGraphicBridge mgb = context.getExtension(ModelerGraphicBridge.class);
          mgb.removeGraphics(new IlvGraphic[] { graphic });
        }
      });      

      return true;
    }

    return false;
  }  
}
