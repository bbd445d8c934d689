/*
 * Supplies structure-pane data for Java class element references: the reference's own name, a type
 * label looked up by reference type, and an icon shown only when the reference resolves in the
 * given context. The two lookup tables are keyed by the codes "JIDC", "JIDI" and "JIDE"; anything
 * that is not a JavaClassElementReference goes to the default creator.
 */
package oracle.jdeveloper.javamodeler.config.structure;

import ilog.views.IlvGraphic;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.diagram.dif.DiagramElement;
import oracle.ide.Context;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.modeler.explorer.DefaultStructureDataCreator;
import oracle.modeler.explorer.StructureData;
import oracle.modeler.ref.ElementReference;

public class JavaClassStructureCreator extends DefaultStructureDataCreator {
    /**
     * Maps a reference type code to its display label; it is filled once when the class loads.
     */
    private static final HashMap<Object, String> _typeMap = new HashMap<Object, String>();
    /**
     * Maps a reference type code to its icon; it is static and shared, and every constructor call
     * puts freshly loaded icons into it, replacing the earlier ones.
     */
    private static final HashMap<Object, Icon> _iconMap = new HashMap<Object, Icon>();
    
    static {
        _typeMap.put("JIDC", "Java Class");
        _typeMap.put("JIDI", "Java Interface");
        _typeMap.put("JIDE", "Java Enumeration");
    }
    
    public JavaClassStructureCreator() {
        // The icons are read as classpath resources relative to this class's loader.
        ImageIcon classIcon = new ImageIcon(this.getClass().getResource("/oracle/ide/icons/images/class.png"));
        ImageIcon interfaceIcon = new ImageIcon(this.getClass().getResource("/oracle/jdeveloper/icons/images/interface.png"));
        ImageIcon enumIcon = new ImageIcon(this.getClass().getResource("/oracle/jdevimpl/xml/schema/resource/images/xml_enumeration.png"));
        
        _iconMap.put("JIDC", classIcon);
        _iconMap.put("JIDI", interfaceIcon);
        _iconMap.put("JIDE", enumIcon); //Use XML Enumeration icon
    }
    
    @Override
    public StructureData createStructureData(Context context, ElementReference ref, IlvGraphic graphic, DiagramElement diagramElement) {
        if(ref instanceof JavaClassElementReference) {
            // Null for any code outside the three keys, which the result below shows as "Unknown".
            String structureType = _typeMap.get(ref.getType());
            Icon typeIcon = null;
            
            Object element = ref.get(context);
            // The icon is set only when the reference resolves, so a class that cannot be found
            // shows its name with no icon.
            if (element != null) {
                typeIcon = _iconMap.get(ref.getType());
            }
            
            return new StructureData(typeIcon, 
                                     ((JavaClassElementReference)ref).getName(), 
                                     structureType != null ? structureType : "Unknown");
        }
        else 
            return super.createStructureData(context, ref, graphic, diagramElement);
    }
}
