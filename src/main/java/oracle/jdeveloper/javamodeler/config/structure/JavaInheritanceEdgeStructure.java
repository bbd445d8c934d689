/*
 * Creates structure-pane entries for inheritance edges: "JIDEXT" references become "Extends"
 * entries and "JIDIMP" references become "Implements" entries, each labelled with the source and
 * target class names and given the matching icon. Calls without an IDE context, and references of
 * any other type, are passed to the default creator.
 */
package oracle.jdeveloper.javamodeler.config.structure;

import ilog.views.IlvGraphic;

import java.util.HashMap;

import javax.swing.Icon;

import oracle.diagram.dif.DiagramElement;
import oracle.ide.Context;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeID;
import oracle.modeler.explorer.DefaultStructureDataCreator;
import oracle.modeler.explorer.StructureData;
import oracle.modeler.ref.ElementReference;

public class JavaInheritanceEdgeStructure extends DefaultStructureDataCreator {
    private static final HashMap<Object, String> _typeMap = new HashMap<Object, String>();
    private static final HashMap<Object, Icon> _iconMap = new HashMap<Object, Icon>();
    
    static {
        _typeMap.put("JIDEXT", "Extends");
        _typeMap.put("JIDIMP", "Implements");
        
        _iconMap.put("JIDEXT", OracleIcons.getIcon("generalization.png"));
        _iconMap.put("JIDIMP", OracleIcons.getIcon("realization.png"));
    }

  @Override
  public StructureData createStructureData(Context context, ElementReference ref, IlvGraphic graphic, DiagramElement diagramElement) {
      // The edge can only be resolved with an IDE context, so without one the default data is
      // returned.
      if (context == null) {
          return super.createStructureData(context, ref, graphic, diagramElement);
      }    
        // Only the two codes present in the type table are handled here, which also guarantees
        // that typeName below is non-null.
        if (_typeMap.containsKey(ref.getType())) {
            JavaEdgeID jEdgeID = (JavaEdgeID) ref.get(context);
            String typeName = _typeMap.get(ref.getType());
            String fromClassName = JOTManipulationUtil.getNameFromFQName(jEdgeID.getFromClassFQName());
            String toClassName = JOTManipulationUtil.getNameFromFQName(jEdgeID.getToClassFQName());
            Icon typeIcon = null;
            
            // The icon is added only when the source class resolves; the names come from the
            // stored fully qualified names either way.
            if (jEdgeID.getFromClass() != null) {
                typeIcon = _iconMap.get(ref.getType());
            }
            
            // For example, a "JIDIMP" edge whose short names come out as Foo and Bar gives the
            // label "Foo implements Bar" and the type "Java Implements".
            return new StructureData(
                typeIcon, 
                fromClassName + " " + typeName.toLowerCase() + " " + toClassName,
                "Java "+ typeName);
        } else {
          return super.createStructureData(context, ref, graphic, diagramElement);
        }
  }
}
