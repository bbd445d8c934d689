/*
 * Identifies an association edge by the raw qualified name of its source class, the qualified name
 * of its target, a type tag and a field name, and resolves back to that field and its aggregation
 * kind. The field-based constructors take the source class from the field's enclosing class and
 * the target from JOTManipulationUtil. The string constructors take the names as given. Resolution
 * goes through the inherited source-class lookup, then the field by name, then the field's doc
 * comment tags.
 */
package oracle.jdeveloper.javamodeler.ref;

import java.util.Collection;
import java.util.Iterator;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

public class JavaAssociationID extends JavaEdgeID {
    /**
     * Type tag for plain associations; the association reference creator matches id prefixes and
     * edge types against it.
     */
    public static final String ASSOC_TYPE = "JIDA";  
    private String _fieldName;

    
    public JavaAssociationID(SourceFieldVariable sField, Project project) {      
      this(sField, ASSOC_TYPE, project);
    }

    /**
     * Lets a caller pass a type other than ASSOC_TYPE while both end classes and the field name
     * are still derived from the field.
     */
    public JavaAssociationID(SourceFieldVariable sField, String type, 
                             Project project) {      
      super(JOTManipulationUtil.getRawFQName(sField.getEnclosingClass()),
            JOTManipulationUtil.getFQNameOfTarget(sField, project),
            type,
            project); 
      _fieldName = sField.getName();      
    }
    
    public JavaAssociationID(String fromClassFQName, String toClassFQName, 
                             String fieldName, Project project) {      
      super(fromClassFQName, toClassFQName, ASSOC_TYPE, project);  
      _fieldName = fieldName;      
    }
        
    /**
     * Builds an id with no target: the empty target name makes getToClass return null, because
     * JavaEdgeID skips the lookup for such names.
     */
    public JavaAssociationID(String fromClassFQName, String fieldName, 
                             Project project) {      
      super(fromClassFQName, "", ASSOC_TYPE, project);  
      _fieldName = fieldName;      
    }    
    
    public String getFieldName(){
        return _fieldName;
    }

    /**
     * Returns null when the source class cannot be found or has no field of that name; the class
     * is looked up again on each call.
     */
    public SourceFieldVariable getSourceFieldVariable(){
        SourceFieldVariable svar= null;
        SourceClass sClass = getFromSourceClass();
        if (sClass != null)
          svar = sClass.getSourceFieldVariable(_fieldName);

        return svar;
    }
  
    /**
     * Types of Aggregation known in UML and in Java OTN Docs.
     *
     */
    public enum AggregationType {
        
        NONE {
            public String tagText() {
                return "";
            }
        },
        WEAK {
            public String tagText() {
                return "shared";
            }
        },
        STRONG {
            public String tagText() {
                return "composite";
            }
        };
                
        /**
         * Tag text to mark the type of aggregation in Java
         */
        public abstract String tagText();        
    }
         
    public AggregationType getAggregationType(){
        AggregationType aType = AggregationType.NONE;
        SourceFieldVariable sFieldVar = getSourceFieldVariable();
        if (sFieldVar == null){
            return aType;
        }
        SourceDocComment docComment = sFieldVar.getDocComment();
        if (docComment != null){
            Collection tags = docComment.findTags("@aggregation");//NOI18N
            if ((tags != null) && (tags.size() > 0)){
                Iterator tagsIte = tags.iterator();
                SourceDocTag aggregTag = (SourceDocTag)tagsIte.next();
                String argText = aggregTag.getArgumentText();
                // Matching is by prefix, so an argument such as shared followed by more text still
                // counts as WEAK.
                if (argText.startsWith(AggregationType.WEAK.tagText())){
                    aType = AggregationType.WEAK;
                }
                else if (argText.startsWith(AggregationType.STRONG.tagText())) {
                    aType = AggregationType.STRONG;
                }
            }else{
                // This branch is reached only when the comment has no @aggregation tag, so the
                // @link form is the fallback.
                tags = docComment.findTags("@link");//NOI18N
                if ((tags != null) && (tags.size() > 0)){
                    Iterator tagsIte = tags.iterator();
                    SourceDocTag aggregTag = (SourceDocTag)tagsIte.next();
                    String argText = aggregTag.getArgumentText();
                    // aggregationByValue must be tested first: it also starts with aggregation and
                    // would otherwise be read as WEAK.
                    if (argText.startsWith("aggregationByValue")){//NOI18N
                        aType = AggregationType.STRONG;
                    }
                    else if (argText.startsWith("aggregation")){//NOI18N
                        aType = AggregationType.WEAK;
                    }                    
                }                
            }    
      }
      
      return aType;
    }
  
}
