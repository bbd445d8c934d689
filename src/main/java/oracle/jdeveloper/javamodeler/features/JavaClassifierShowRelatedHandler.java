/*
 * Adds to the diagram the classes related to each selected class and returns the graphics for them
 * that were not already selected. showRelated resolves each main-selection graphic to a JavaClass.
 * fetchRelatedRefs then collects references for its superclass, its interfaces and its field types
 * or @associates targets. The ModelerGraphicBridge adds nodes for these references at the given
 * location and finds their graphics. All references are pooled in one set, so a class related to
 * several selected classes is added once.
 */
package oracle.jdeveloper.javamodeler.features;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceMemberVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.jdeveloper.java.JavaManager;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.ShowRelatedHandler;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;

/**
 * Implementation of the {@link ShowRelatedHandler} for the show related feature.
 * When activated the current selected JavaClasses in the diagram will be analaysed
 * for other related classes. These aditional classes will also be added to the diagram.
 * Current support:
 * -Superclasses
 * -Interfaces
 * -Fields that exist in the source file.
 */
public class JavaClassifierShowRelatedHandler
  implements ShowRelatedHandler
{
  public JavaClassifierShowRelatedHandler()
  {
    super();
  }

  public boolean canShowRelated(Context context, GraphicGrouper grouper)
  {
    Collection<IlvGraphic> graphicCol =
      grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.MAIN_SELECTION);
    // Enabled whenever the main selection holds graphics for this handler.
    return graphicCol.size() > 0;
  }

  public Set<IlvGraphic> showRelated(Context context, GraphicGrouper grouper, IlvPoint location)
  {
    Collection<IlvGraphic> graphics =
      grouper.getExtensionGraphics(this, GraphicGrouper.GroupType.MAIN_SELECTION);
    
    ModelerContext modelerContext = grouper.getContext();
    ElementReferenceFactory eltRefFactory =
      modelerContext.getExtension(ElementReferenceFactory.class);
    HashSet<ElementReference> relatedRefs = new HashSet<ElementReference>();
    for (IlvGraphic graphic : graphics)
    {
      ElementReference ref =
        ElementReferenceManager.getElementReference(graphic);
      // The cast requires each main-selection reference to resolve to a JavaClass; a null result
      // is returned early by fetchRelatedRefs.
      JavaClass jClass = (JavaClass)ref.get(context);
      // The IDE context from the modeler context supplies the project used to look up @associates
      // targets.
      fetchRelatedRefs(jClass, eltRefFactory, relatedRefs, modelerContext.getIdeContext());
    }
    
    // With nothing related, the bridge is not called and an empty set is returned.
    if (relatedRefs.isEmpty())
    {
      return new HashSet<IlvGraphic>();
    }
    
    ModelerGraphicBridge graphicBridge =
      modelerContext.getExtension(ModelerGraphicBridge.class);
    IlvManager mgr =
      modelerContext.getExtension(IlvManager.class);
    ElementReference[] refs = new ElementReference[relatedRefs.size()];
    refs = relatedRefs.toArray(refs);
    graphicBridge.addNodes(mgr, location, refs);
    Set<IlvGraphic> relatedGraphics = graphicBridge.findGraphics(mgr, refs);
    // Graphics that were already selected are dropped. For example, when two selected classes
    // relate to each other, neither appears in the result.
    relatedGraphics.removeAll(graphics);
    return relatedGraphics;
  }

  protected void fetchRelatedRefs(JavaClass jClass, ElementReferenceFactory
                                                    eRefFactory,
                                  Collection<ElementReference> relatedRefs, 
                                  Context  context)
  {
    if (jClass == null)
    {
      return;
    }
    //Check all related classes here.
    JavaType supType = jClass.getSuperclass();
    // java.lang.Object is excluded, so a class that extends nothing explicitly contributes no
    // superclass reference.
    if (supType != null &&
      !supType.getQualifiedName().equals("java.lang.Object")) // NOI18N
    {
      JavaClass sClass = (JavaClass)supType;
      ElementReference superRef =
        eRefFactory.createFromElement(sClass);
      relatedRefs.add(superRef);
    }
    //Interfaces
    Collection interfaces = jClass.getInterfaces();
    Iterator interIte = interfaces.iterator();
    while (interIte.hasNext())
    {
      JavaType interType = (JavaType)interIte.next();
      if (interType != null &&
        !interType.getQualifiedName().equals("java.lang.Object")) // NOI18N
      {
        JavaClass sInterface = (JavaClass)interType;
        ElementReference interRef =
          eRefFactory.createFromElement(sInterface);
        relatedRefs.add(interRef);
      }
    }
    
    // Only fields declared in the class itself are examined, not inherited ones.
    Collection fields = jClass.getDeclaredFields();
    Iterator fIte = fields.iterator();
    while (fIte.hasNext())
    {
      JavaField jField = (JavaField)fIte.next();
      JavaType dstType = jField.getResolvedType();
      // An array type is reduced to its base component type, so a String[][] field relates to
      // String.
      if (dstType != null && dstType.getArrayDimensions() > 0)
      {
        dstType = dstType.getBaseComponentType();
      }
      JavaClass dstClass = null;
      // A primitive field type (also as an array's base type), or a type variable, is no related
      // class.
      if (dstType instanceof JavaClass && !dstType.isPrimitive())
      {
        dstClass = (JavaClass)dstType;
      }
      SourceMemberVariable sFieldVar =
        (SourceMemberVariable)jField.getSourceElement();
      if (sFieldVar != null)
      {
        SourceDocComment dComment = sFieldVar.getDocComment();
        // Only the first @associates tag is read; any further ones are ignored.
        if (dComment != null &&
          dComment.findTags("@associates").size() > 0) // NOI18N
        {
          Collection associatesTag = dComment.findTags("@associates"); // NOI18N
          SourceDocTag sourceTag = (SourceDocTag)associatesTag.iterator().next();
          String tagText = sourceTag.getArgumentText().trim();
          // Drops two characters from each end of the trimmed argument. Four characters leave an
          // empty path; a shorter argument is ignored and the field's type stays related.
          if (tagText.length() >= 4)
          {
            // Worked example: a trimmed argument of 10 characters yields the 6 characters at
            // indexes 2 through 7 as the class path.
            String associatedPath = tagText.substring(2, tagText.length() - 2);
            JavaManager jotManager =
              JavaManager.getJavaManager(context.getProject());
            // The looked-up class replaces the field's own type, so a tagged field relates to the
            // named class instead of its declared type.
            dstClass = jotManager.getSourceClass(associatedPath);
          }
        }
      }
      // A field contributes a reference only when a class was found, either from its type or from
      // the lookup. Otherwise nothing is added for it.
      if (dstClass != null)
      {
        ElementReference dstRef =
          eRefFactory.createFromElement(dstClass);
        relatedRefs.add(dstRef);
      }
    }
  }
}
