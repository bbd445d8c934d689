/*
 * Keeps a diagram link for a Java field association in step with its field. updateGraphic resolves
 * the link's element reference to a JavaAssociationID, then writes the field name, destination
 * multiplicity and origin diamond onto the link, letting @label and @associates doc tags override
 * the defaults. Diagram events mark the IDE node dirty when no undo transaction is open; semantic
 * change events mark it dirty, and a semantic delete queues removal of the link graphic.
 */
package oracle.jdeveloper.javamodeler.mediator;

import ilog.views.IlvGraphic;

import java.util.Collection;
import java.util.Iterator;

import oracle.diagram.framework.link.glyph.DiamondGlyph;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.jdeveloper.javamodeler.config.JavaAssociationConfig;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationReference;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.graphic.LabelledLinkImage;
import oracle.modeler.uml.config.LLIMediator;
import oracle.modeler.undo.ModelerUndoableStepManager;

public class JavaAssociationMediator extends LLIMediator {

  public JavaAssociationMediator(JavaAssociationConfig config) {
    super(config);
  }

  @Override
  public void updateGraphic(ModelerContext context, MediationEvent event, IlvGraphic graphic) {

    super.updateGraphic(context, event, graphic);
 
    if (graphic instanceof LabelledLinkImage &&
        MediationManager.SEMANTIC_DELETE != event.getKind() &&
        ModelerGraphicBridge.DIAGRAM_REMOVE != event.getKind()) {
      
      LabelledLinkImage assocGraphic = (LabelledLinkImage) graphic;
      final JavaAssociationReference jAssocRef = 
        (JavaAssociationReference) ElementReferenceManager.getElementReference(graphic);

      final JavaAssociationID jAssocID = (JavaAssociationID) jAssocRef.get(context.getIdeContext());

      // If the reference resolves to no association ID, the labels and glyph left by the
      // superclass stay as they are.
      if (jAssocID != null) {

        final SourceFieldVariable sFieldVar = jAssocID.getSourceFieldVariable();

        assocGraphic.setLabelText("destinationname", sFieldVar.getName());
        final JavaType dstType = sFieldVar.getResolvedType();
              
        // An unresolved field type leaves the multiplicity untouched; an array of any dimension
        // gives "*", and a plain type clears it, e.g. Order[] orders shows "*", Order order shows
        // nothing.
        if (dstType != null) {
          if (sFieldVar.getResolvedType().getArrayDimensions() > 0) {
            assocGraphic.setLabelText("destinationmultiplicity", "*");
          } else { // clear multiplicity
            assocGraphic.setLabelText("destinationmultiplicity", "");
          }
        }

        assocGraphic.setLabelText("name", sFieldVar.getName());

        final JavaAssociationID.AggregationType aggregType = jAssocID.getAggregationType();

        // NONE removes the origin glyph, WEAK and STRONG set a DiamondGlyph built with false and
        // true; any other value keeps the current glyph.
        switch (aggregType) {
          case NONE: {
            assocGraphic.setOriginGlyph(null);
            break;
          }
          case WEAK: {
            assocGraphic.setOriginGlyph(new DiamondGlyph(false));
            break;
          }
          case STRONG: {
            assocGraphic.setOriginGlyph(new DiamondGlyph(true));
            break;
          }
          default: {
            // skip
          }
        }

        // Tags are read after the defaults so they win: "@label customers" makes the name label
        // "customers" (only the first @label counts), and any @associates tag sets "*" even on a
        // non-array field.
        final SourceDocComment docComment = sFieldVar.getDocComment();
        if (docComment != null) {
        
          Collection tags = docComment.findTags("@label");
          if (tags != null && tags.size() > 0) {
            Iterator tagsIte = tags.iterator();   
            SourceDocTag labelTag = (SourceDocTag) tagsIte.next();
          
            String argText = labelTag.getArgumentText();
            assocGraphic.setLabelText("name", argText);      
          } 
          tags = docComment.findTags("@associates");
          if (tags != null && tags.size() > 0) { 
            assocGraphic.setLabelText("destinationmultiplicity", "*");
          }
        }
      }
    }
  }

  /**
   * Always returns true; while the undoable step manager holds a transaction, the node is not
   * marked here.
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

    // An ER change marks the node dirty yet returns false; only a delete kind passes the second
    // test, queuing removal of this graphic and returning true, and every other kind returns
    // false.
    if (MediationManager.SEMANTIC_ER_CHANGE == event.getKind()) {
      context.getIdeContext().getNode().markDirty(true);
    } else if (MediationManager.SEMANTIC_CREATE != event.getKind() &&
               MediationManager.SEMANTIC_DESC_CHANGE != event.getKind() &&
               MediationManager.SEMANTIC_UPDATE != event.getKind() &&
               MediationManager.SEMANTIC_DELETE == event.getKind()) {

      MediationManager mm = context.getExtension(MediationManager.class);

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

  /**
   * Stereotype and name are the same fixed text whatever the element.
   */
  protected String getStereotype(ModelerContext context, Object element) {
    return "java association";
  }
  
  protected String getName(ModelerContext context, Object element) {
    return "java association";
  }

  @Deprecated public void attachModel(ModelerContext context, IlvGraphic parentGraphic, IlvGraphic graphic) {}

}
