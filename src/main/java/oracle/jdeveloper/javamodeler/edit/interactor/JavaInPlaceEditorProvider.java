package oracle.jdeveloper.javamodeler.edit.interactor;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.InPlaceEditor;
import oracle.jdeveloper.javamodeler.edit.ContextualSignatureHelper;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.edit.InPlaceEditorProvider;

public class JavaInPlaceEditorProvider implements InPlaceEditorProvider {
   
   private ContextualSignatureHelper _signatureHelper;
   private boolean _autoReinvoke;
  
   /**
    * @param sigHelper the signature helper for use with created editors
    * @param autoReinvoke a label to clue the interactor to automatically reinvoke the editor when the current edit interaction has ended
    */
   public JavaInPlaceEditorProvider(ContextualSignatureHelper sigHelper, boolean autoReinvoke) {
      _signatureHelper = sigHelper;
      _autoReinvoke = autoReinvoke;
   }
   
   /**
    * @param sigHelper the signature helper for use with created editors
    */
   public JavaInPlaceEditorProvider(ContextualSignatureHelper sigHelper) {
      // Without an explicit flag, editors are not reinvoked when the current edit interaction
      // ends.
      this(sigHelper, false);
   }
   
   /**
    * Returning null means no in-place editor is offered for this graphic. That happens when the
    * nearest element reference cannot be resolved to a model object in the current IDE context.
    */
   public InPlaceEditor getInPlaceEditorForGraphic(EditInteractor editInteractor, InPlaceEditContext initialContext) {
      
      ElementReference ref = ElementReferenceManager.getNearestElementReference(initialContext.getSubObject());
 	  Object editObject = ref.get(ModelerContext.getContext(editInteractor.getDiagramContext()).getIdeContext());
      
      // The resolved object is only used as a presence check; the editor receives the reference
      // and resolves it itself.
      return editObject == null ? null : createEditor(editInteractor, initialContext, ref);
   }
   
   protected boolean isAutoReinvoke() {
      return _autoReinvoke;
   }
   
   protected ContextualSignatureHelper getSignatureHelper() {
      return _signatureHelper;
   }
   
   /**
    * Subclasses overriding this get the already resolved reference and should take the signature
    * helper and reinvoke flag from the accessors, so both constructors keep working.
    */
   protected InPlaceEditor createEditor(EditInteractor editInteractor, InPlaceEditContext initialContext, ElementReference ref) {
      return new JavaInPlaceEditor(editInteractor, initialContext, isAutoReinvoke(), ref, getSignatureHelper());
   }
}
