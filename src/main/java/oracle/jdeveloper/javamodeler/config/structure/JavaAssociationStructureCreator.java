/*
 * Builds structure-pane entries for element references of type "JIDA", labelling each as "<from
 * class> references <to class>" with the type text "Java Reference". References of any other type,
 * and calls made without an IDE context, are handed to the default creator unchanged.
 */
package oracle.jdeveloper.javamodeler.config.structure;

import ilog.views.IlvGraphic;

import javax.swing.Icon;

import oracle.diagram.dif.DiagramElement;
import oracle.ide.Context;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationReference;
import oracle.modeler.explorer.DefaultStructureDataCreator;
import oracle.modeler.explorer.StructureData;
import oracle.modeler.ref.ElementReference;

public class JavaAssociationStructureCreator extends DefaultStructureDataCreator {

  @Override
  public StructureData createStructureData(Context context, ElementReference ref, IlvGraphic graphic,
          DiagramElement diagramElement) {
      // Resolving the reference needs an IDE context, so without one the default creator's data is
      // returned.
      if (context == null) {
          return super.createStructureData(context, ref, graphic, diagramElement);
      }
        if ("JIDA".equals(ref.getType())) {
            // Resolving the reference gives the association ID; if it yields null, the entry has
            // no icon and the target name stays "??".
            JavaAssociationID id = (JavaAssociationID) ref.get(context);
            Icon typeIcon = null;
            String toClassName = "??";
            
            if (id != null) {
                typeIcon = OracleIcons.getIcon("association11D.png");
                toClassName = JOTManipulationUtil.getNameFromFQName(id.getToClassFQName());
            }
            //Reference does not hold the to class FQName, get around like this
            JavaAssociationReference assocRef = (JavaAssociationReference)ref;
            
            return new StructureData(
                typeIcon, 
                JOTManipulationUtil.getNameFromFQName(assocRef.getFromClassFQName()) + " references " + toClassName,
                "Java Reference");
        } else {
          return super.createStructureData(context, ref, graphic, diagramElement);
        }
  }
}
