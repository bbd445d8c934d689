package oracle.jdeveloper.javamodeler.validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import oracle.ide.util.IdeUtil;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.javamodeler.exception.JavaAlertData;

/**
 * This class is used for validation of source methods.
 */
public class JavaSourceMethodValidator
  implements JavaValidator
{
    /**
     * Visibility modifiers are tracked apart so a second one can be reported; the other modifiers
     * are just skipped.
     */
    private HashSet<String> _modifiers = new HashSet<String>();
    private HashSet<String> _visModifiers = new HashSet<String>();
    private static final int MODIF_STATE = 0;
    private static final int TYPE_STATE = 1;
    private static final int NAME_STATE = 2;
    private static final int PARAM_STATE = 3;
    private static final int FINAL_STATE = 4;

  public JavaSourceMethodValidator()
  {
      _visModifiers.add("public");
      _visModifiers.add("protected");
      _visModifiers.add("private");
      _modifiers.add("static");
      _modifiers.add("abstract");
      _modifiers.add("final");
      _modifiers.add("synchronized");
      _modifiers.add("native");
      _modifiers.add("strictfp");
  }

  // Validates the string and returns validation alerts in the ValidationResult
  public ValidationResult validateString(String newArg,
                                         JavaElement parent)
  {
      ValidationResult valRes = new ValidationResult();
      
      // Splitting on single spaces leaves empty tokens for runs of spaces; the loop skips them.
      String[] splitStr = newArg.split(" ");
      int parseState = MODIF_STATE;
      String visState = "";
      StringBuffer nameStr = new StringBuffer();
      StringBuffer typeStr = new StringBuffer();
      StringBuffer prevToken = new StringBuffer();
      StringBuffer genStr = new StringBuffer();
      
      JavaClass jClass =(JavaClass)parent;

      // Signature parsing stops at the first token holding '(', so parameters are never read; for
      // "public int getX(int a)" type is "int" and name is "getX".
      for (String s : splitStr) {
          if(s.length() == 0){
              continue;
          }
          switch(parseState){
              case MODIF_STATE:
                   if(_visModifiers.contains(s)){
                      if(visState.length() == 0) {
                          visState = s;
                      }
                      else{
                          // Only a second visibility keyword is reported; the first one is kept.
                          valRes.addAlert(new JavaAlertData("MultipleVisibility",null));
                      }
                      //TODO remove the visibility modifiers
                  }else if(_modifiers.contains(s)){
                      //these modifiers are allowed.
                  }else{
              
                      //Can these 2 tokens below occurr single time?
                      int parPos = s.indexOf('(');
                      int genPos = s.indexOf('<');
                      //java constructors can have generic parameters, so we can't
                      //interpret all the tokens after '<' as return type. Type tokens can also
                      //appear before constructor.
                      if(parPos < 0){
                          if(genPos >= 0){
                              //multipart generic parameters
                              int genEndPos = s.indexOf('>');
                              // A generic split by spaces, such as "Map<String," opens a group
                              // that is closed by the first later token holding '>'.
                              if(genEndPos < 0){
                                  genStr.append(s);
                              }else if(genPos > 0){
                                  // A complete generic type in one token, such as "List<String>",
                                  // is kept like any other type token; type parameters such as
                                  // "<T>" are not.
                                  prevToken.append(s);
                              }
                          }else{
                              prevToken.append(s);
                          }
                          parseState = TYPE_STATE;
                      }else{
                          //can we impose that the token before parameter be
                          //name?
                          String methName = s.substring(0,parPos);
                          nameStr.append(methName);
                          parseState = PARAM_STATE;
                      }
                  }
                  break;
              case TYPE_STATE:
                  //add all the tokens to typestring before reaching a name 
                  int parPos = s.indexOf('(');
                  if(parPos < 0){
                      //look for incomplete generic name
                      if(genStr.length() > 0){
                          // Tokens inside an open generic group are consumed here and never reach
                          // nameStr.
                          genStr.append(s);
                          int genEndPos = s.indexOf('>');
                          if(genEndPos >= 0){
                              //end of generic string
                              //generic is considered a part of return type.
                              //TODO: Validate the generic part in methodname parsing too
                              //A group of type parameters, such as "<K, V>", is no type.
                              if(genStr.charAt(0) != '<'){
                                  prevToken.append(genStr);
                              }
                              genStr = new StringBuffer();
                          }
                          break;
                      }
                      // The first pending token becomes the type; later tokens before '(' build up
                      // in prevToken, separated by spaces.
                      if(prevToken.length() > 0 && typeStr.length() == 0){
                          typeStr.append(prevToken);
                          prevToken = new StringBuffer();
                      }
                      //The current token will be the method name.
                      if(prevToken.length() > 0){
                          prevToken.append(" ");
                      }
                      prevToken.append(s);                  
                  }else{
                      if(prevToken != null){
                          //check for array and generics
                          if(prevToken.indexOf("[") >= 0 || prevToken.indexOf("]") >= 0 ||
                             prevToken.indexOf("<") >= 0 || prevToken.indexOf(">") >= 0
                             ||  typeStr.length() == 0){
                              //I guess these correspond to return type of the method in general.
                              typeStr.append(prevToken);
                          }else{
                              nameStr.append(prevToken);
                          }
                      }
                      // A '(' at position 0, as in "getX (int", has no name part; the name then
                      // comes from prevToken.
                      if(parPos > 0){
                          String methName = s.substring(0,parPos);
                          if(nameStr.length() > 0){
                              nameStr.append(" ");
                          }
                          nameStr.append(methName);
                      }
                      parseState = PARAM_STATE;
                  }
              break;
              //We are in parameter state. no more parsing to be done for signature
          }
      }
      String methodName = nameStr.toString();
      String methodType = typeStr.toString();
      // A missing type is allowed only when the name equals the class name, which marks a
      // constructor.
      if(methodType.length() == 0 && !methodName.equals(jClass.getName())) {
          valRes.addAlert(new JavaAlertData("MissingTypeDeclaration",null));
      }
      // A name built from several tokens holds a space and fails the identifier check.
      validateName(methodName,valRes);
      return valRes;
  }
  
  // Validates the given elements and returns validation alerts in the ValidationResult
  public ValidationResult validate(JavaElement newElt,
                                         JavaElement oldElt,
                                         JavaElement parent)
  {
    if(newElt instanceof SourceMethod){
      SourceMethod sMethod = (SourceMethod)newElt;
      JavaClass pClass = (JavaClass)parent;
      ValidationResult valRes=null;
      if(oldElt == null){
        valRes = validateNewElement(sMethod,pClass);
      }else{
        SourceMethod pMethod = (SourceMethod)oldElt;
        valRes = validateUpdatedElement(sMethod,pMethod,pClass);
      }
      return valRes;
    }
    return null;
  }
  protected ValidationResult validateNewElement(SourceMethod sMethod,
                                                JavaClass pClass)
  {
    ValidationResult vRes = new ValidationResult();
    
    try{
        JavaType[] pTypes = sMethod.getParameterTypes();
        List pList = new ArrayList(2);
        JavaMethod jMethod = null;
        if(sMethod.isConstructor()){
            // Constructors are matched by parameter types alone, and the alert names the class.
            jMethod = pClass.getDeclaredConstructor(pTypes);
            pList.add("constructor");
            pList.add(pClass.getName());
        }else{
            jMethod = pClass.getDeclaredMethod(sMethod.getName(), pTypes);
            pList.add("method");
            pList.add(sMethod.getName());
        }
    
        // Synthetic members are not user code, so matching one is not reported as a duplicate.
        if(jMethod != null && !jMethod.isSynthetic()){
            vRes.addAlert(new JavaAlertData("DuplicateMember",pList));
        }
        
    }catch(NullPointerException ne){
        //ignored; the duplicate check is skipped
    }
    
    return vRes;
  }
  
    protected ValidationResult validateUpdatedElement(SourceMethod sMethod,
                                                      SourceMethod pMethod,JavaClass pClass)
  {
      ValidationResult vRes = new ValidationResult();
      
      // A rename, or a change to parameter types under the same name, is checked like a newly
      // added method.
      JavaType[] nTypes = sMethod.getParameterTypes();
      JavaType[] pTypes = pMethod.getParameterTypes();
      boolean sameParams = nTypes.length == pTypes.length;
      for(int i = 0; sameParams && i < nTypes.length; i++){
          // A type that does not resolve, such as a type variable, is not compared.
          sameParams = nTypes[i] == null || pTypes[i] == null
                       || nTypes[i].getQualifiedName().equals(pTypes[i].getQualifiedName());
      }
      if(!sMethod.getName().equals(pMethod.getName()) || !sameParams){
          //validate the method for presence just like for newly added method
          vRes = validateNewElement(sMethod, pClass);
      }
      return vRes;
  }
  
    protected void validateName(String methodName, ValidationResult vRes)
  {
    if(!IdeUtil.isJavaIdentifier(methodName)){
      List pList = new ArrayList(2);
      pList.add(methodName);
      pList.add("method");
      vRes.addAlert(new JavaAlertData("InvalidName",pList));
    }
  }
}
