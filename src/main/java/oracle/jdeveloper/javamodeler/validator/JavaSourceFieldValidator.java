/*
 * Checks a field being added to or changed in a class model and returns a ValidationResult, which
 * keeps only the first alert raised. validate dispatches on whether a previous element exists. New
 * fields get a name check and a duplicate check against the parent class's declared fields.
 * Updated fields get the same name check, but the duplicate check runs only when the name changed.
 * validateString, and any element that is not a SourceFieldVariable, yield null, so callers must
 * handle a null result.
 */
package oracle.jdeveloper.javamodeler.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.util.IdeUtil;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;

/**
 * This class is used for validation of source Fields.
 */
public class JavaSourceFieldValidator
  implements JavaValidator
{
  public JavaSourceFieldValidator()
  {
    super();
  }

  // Fields are not validated from their string form
  public ValidationResult validateString(String newArg,
                                         JavaElement parent)
  {
    // Returns null rather than an empty result, so a null here means no check was made.
    return null;
  }
  
  // Validates the given elements and returns validation alerts in the ValidationResult
  public ValidationResult validate(JavaElement newElt,
                                         JavaElement oldElt,
                                         JavaElement parent)
  {
    if(newElt instanceof SourceFieldVariable){
      SourceFieldVariable newField = (SourceFieldVariable)newElt;
      ValidationResult valRes=null;
      // A null old element marks an addition; both branches cast parent to JavaClass, so a
      // non-class parent throws ClassCastException.
      if(oldElt==null){
        //validating new element
         valRes = validateNewElement(newField,(JavaClass)parent);
      }else{
        SourceFieldVariable prevField = (SourceFieldVariable)oldElt;
        valRes =  validateUpdatedElement(newField,prevField,(JavaClass)parent);
      }
      return valRes;
    }

    return null;
  }
  protected ValidationResult validateNewElement(SourceFieldVariable newField,
                                                JavaClass pClass)
  {
    //validate the name
    ValidationResult vRes = new ValidationResult();
    String fieldName = newField.getName();
    // The name is checked first, so for an invalid name the InvalidName alert wins over any later
    // DuplicateMember alert.
    validateName(fieldName,vRes);
    //Check for duplicate Field
    if(pClass.getDeclaredField(fieldName) != null){
      // DuplicateMember parameters are kind then name, the reverse of the name-then-kind order
      // used for InvalidName.
      List pList = new ArrayList(2);
      pList.add("field");
      pList.add(fieldName);
      vRes.addAlert(new JavaAlertData("DuplicateMember",pList));
    }
    return vRes;
  }
  
  protected ValidationResult validateUpdatedElement(SourceFieldVariable nField,
                                                 SourceFieldVariable pField,JavaClass pClass)
  {
    ValidationResult vRes = new ValidationResult();
    // The duplicate lookup runs only on rename, since with an unchanged name getDeclaredField
    // would match the edited field itself.
    validateName(nField.getName(),vRes);
    //Check if Duplicate Field
    if(!nField.getName().equals(pField.getName()) && pClass.getDeclaredField(nField.getName()) != null){
      List pList = new ArrayList(2);
      pList.add("field");
      pList.add(nField.getName());
      vRes.addAlert(new JavaAlertData("DuplicateMember",pList));
    }
    return vRes;
  }
  protected void validateName(String fieldName,ValidationResult vRes)
  {
    // For example, "1count" is not a Java identifier and yields InvalidName with parameters
    // ("1count", "field").
    if(!IdeUtil.isJavaIdentifier(fieldName)){
      List pList = new ArrayList(2);
      pList.add(fieldName);
      pList.add("field");
      vRes.addAlert(new JavaAlertData("InvalidName",pList));
    }
  }
}
