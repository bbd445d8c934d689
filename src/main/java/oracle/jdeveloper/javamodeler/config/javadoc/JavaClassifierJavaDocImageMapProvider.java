/*
 * Builds HTML image-map links for classifier diagrams in generated Javadoc. getHref turns the
 * element reference nearest a graphic into a link: a class becomes its page and a field or method
 * becomes an anchor. processInternalGraphics emits an area for each list compartment member, then
 * adds the superclass's areas. Member anchors are prefixed with the parent's page so they point
 * into that class page.
 */
package oracle.jdeveloper.javamodeler.config.javadoc;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.util.List;

import oracle.diagram.javadoc.GenerationContext;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaFieldElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaMethodElementReference;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.AbstractJavaDocImageMapProvider;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.ListShapeOwner;

public class JavaClassifierJavaDocImageMapProvider extends AbstractJavaDocImageMapProvider {
  
  public JavaClassifierJavaDocImageMapProvider(ModelerConfig config) {
    super(config);
  }

  /**
   * Returns null for any other reference type, and callers then emit no area for that graphic.
   */
  protected String getHref(GenerationContext context, IlvGraphic graphic) {
    ElementReference ref = ElementReferenceManager.getNearestElementReference(graphic);
    if (ref instanceof JavaClassElementReference) {
      // Get the class HTML file name
      JavaClassElementReference javaRef = (JavaClassElementReference)ref;
      String htmlFileName = javaRef.getName();
      // A class named Foo gives "Foo.html".
      return htmlFileName + ".html";
    }
    if (ref instanceof JavaFieldElementReference) {
      // Get the field id name
      JavaFieldElementReference fieldRef = (JavaFieldElementReference)ref;
      String fieldName = fieldRef.getName();
      return "#" + fieldName;
    }
    if (ref instanceof JavaMethodElementReference) {
      // Get the method id name
      JavaMethodElementReference methodRef = (JavaMethodElementReference)ref;
      // The reference name is the method name followed by "@"-separated parameter types. For
      // example, "put@String@List<Integer>" gives "#put(String, List)", and a bare "run" gives
      // "#run()".
      String[] parts = methodRef.getName().split("@");
      StringBuilder anchor = new StringBuilder();
      anchor.append("#");
      anchor.append(parts[0]);
      anchor.append("(");
      // Starts at 1 because parts[0] is the method name, and adds the separator only between
      // parameters.
      for (int i = 1; i < parts.length; i++) {
        // Strip generic type arguments from the parameter type
        int indexOfGenerics = parts[i].indexOf("<");
        if(indexOfGenerics != -1) {
          parts[i] = parts[i].substring(0, indexOfGenerics);
        }
        anchor.append(parts[i]);
        if (i < parts.length - 1) {
          anchor.append(", ");
        } 
      }
      anchor.append(")");
      return anchor.toString();
    }
    return null;
  }
  
  /**
   * Adds area tags for the members of the list shapes before the areas of the
   * super implementation, so that the member areas are not obscured by the
   * enclosing parent area.
   */
  @Override
  protected String processInternalGraphics(GenerationContext context,
                                           IlvManager rootManager,
                                           IlvTransformer transformer,
                                           double offsetX,
                                           double offsetY,
                                           IlvGraphic parentGraphic) {
    // Kept aside and appended after the member areas.
    String s = super.processInternalGraphics(context, rootManager, transformer, offsetX, offsetY, parentGraphic);
    
    // Null when the parent has no class reference, and then member anchors stay bare.
    String parentHref = getHref(context, parentGraphic);
   
    StringBuilder sb = new StringBuilder();
  
    if (parentGraphic instanceof ListShapeOwner) {
      List<ListShape> listShapes = ((ListShapeOwner)parentGraphic).getListShapes();
      for (ListShape listshape : listShapes) {

        List<IlvGraphic> listShapeMembers = listshape.getMembers();
        for(IlvGraphic listShapeMember : listShapeMembers) {
          
          String href = getHref(context, listShapeMember);
          if(href != null) {
            // Bounds are taken in transformer coordinates, and buildAreaTag applies the offsets.
            IlvRect rectSub = listShapeMember.boundingBox(transformer);
          
            // Only "#" anchors get the parent prefix: parent "Foo.html" and member "#bar" give
            // "Foo.html#bar". A member href that is not an anchor is used unchanged.
            String subResult = buildAreaTag(href.startsWith("#") && parentHref != null? parentHref + href : href, 
                         rectSub, offsetX, offsetY);
            if(subResult != null) {
              sb.append(subResult);
            }
          }
        }
      }
    }
    
    if(s != null) {
      sb.append(s);
    }
                
    // Never null: this returns an empty string when there are no member areas and the superclass
    // result is null.
    return sb.toString();
  }
}
