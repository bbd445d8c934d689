package oracle.jdeveloper.javamodeler.edit.interactor;

import ilog.views.IlvGraphic;

import java.util.HashMap;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.jdeveloper.javamodeler.edit.CachedInPlaceEditor;
import oracle.jdeveloper.javamodeler.edit.ContextualSignatureHelper;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.uml.config.CreateMemberMediationEvent;
import oracle.modeler.uml.graphic.ClassifierComponentShape;

/**
 * new JDeveloper/Java in-place edit implementation. it handle multiple JavaEdit
 * 
 * @implements InPlaceEditor
 */
public class JavaInPlaceEditor extends CachedInPlaceEditor {
   // map editor name (i.e. JavaEdit node name) to the compartment which receives the new member
   private static HashMap<String, String> COMPART_MAPPING = new HashMap<String, String>();
   static {
      // Keys are compared with the label graphic's name exactly, so an editor whose name is not
      // listed here posts no create-member event. Values name the list shape inside the classifier
      // that receives the new member, e.g. "CreateMethod" posts to "MethodCompartment".
      COMPART_MAPPING.put("CreateField", "FieldCompartment");
      COMPART_MAPPING.put("CreateMethod", "MethodCompartment");
      COMPART_MAPPING.put("CreateInner", "InnerCompartment");
      COMPART_MAPPING.put("CreateEnumValue", "EnumValueCompartment");
   }

   /**
    * @param editInteractor edit interactor for this edit operation
    * @param initialContext the edit context
    * @param autoReinvoke a label to clue the interactor to automatically reinvoke the editor when the current edit interaction has ended
    * @param ref the reference to the element being edited, may be null
    * @param sigHelper a signature helper providing signature strings for the editor and autocompletion
    */
   public JavaInPlaceEditor(EditInteractor editInteractor, InPlaceEditContext initialContext, boolean autoReinvoke, ElementReference ref, ContextualSignatureHelper sigHelper) {
      super(editInteractor, initialContext, autoReinvoke, ref, sigHelper);
   }

   /**
    * Runs after the signature has been applied. A member creation is only announced when the
    * edit's main object is a classifier shape and the label name has an entry in COMPART_MAPPING;
    * any other combination leaves the diagram alone.
    */
   @Override
   protected void postUpdateSignature(Object editObject, IlvGraphic labelObject, ModelerContext modelerContext) {
      String editorName = labelObject.getName();
      
      InPlaceEditContext context = getContext();
      IlvGraphic mainObject = context.getMainObject();
         
      // handle building model must be done outside model transaction -> Java needs code analysis
      if (mainObject instanceof ClassifierComponentShape) {
         // map editor name (the name of the JavaEdit object) with the corresponding compartment
         String listShapeId = COMPART_MAPPING.get(editorName);
         // A null here means the label is not one of the four create editors, for example an
         // editor renaming an existing member.
         if (listShapeId != null) {
            CreateMemberMediationEvent.postCreateMemberEvent(mainObject, listShapeId);
         }
      }
   }
}
