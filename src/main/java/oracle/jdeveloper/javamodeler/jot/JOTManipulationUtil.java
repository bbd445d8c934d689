package oracle.jdeveloper.javamodeler.jot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaTypeVariable;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.javatools.parser.java.v2.model.JavaWildcardType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceTypeArgument;
import oracle.javatools.parser.java.v2.model.SourceTypeParameter;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.UnresolvedType;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.javatools.parser.java.v2.model.doc.SourceDocTag;
import oracle.jdeveloper.java.JavaManager;

/**
 * The JOTManipulationUtil class provides useful methods for parsing or building Type names
 * for various java elements: classes,fields,tags, etc.
 */
public class JOTManipulationUtil
{
  public JOTManipulationUtil()
  {
    super();
  }

  // Java Type Name manipulation constants.
  public static final String RIGHTANGLE = ">";
  public static final String LEFTANGLE = "<";
  public static final String LIST_SEP = ", ";
  public static final String ARRAY = "[]";
  /**
   * Separates the method name and each parameter type in the strings built by
   * getSignatureOfMethod.
   */
  public static final String PARAM_DELIM = "@";

  /**
   * Builds an array type based on a given Java type.
   * @param componentType The Java type target.
   * @param sBuf StringBuffer used to build the array type string.
   */
  public static void buildArrayType(JavaType componentType, StringBuffer sBuf)
  {
    // Each call appends one "[]" as the recursion unwinds, and callers pass the component type.
    // For String[][], the calls go String[] and then String, producing "String[][]".
    JavaType nextCompType = componentType.getComponentType();
    if (nextCompType != null)
    {
      buildArrayType(nextCompType, sBuf);
    }
    else
    {
      // Terminating recursion here with some form of array type.
      buildGenericTypeName(componentType, sBuf);
    }
    sBuf.append(ARRAY);
  }

  /**
   * Build a JavaClass generic type name.
   * @param componentType JavaType target.
   * @param sBuf The generic name of the class is returned within a StringBuffer.
   */
  public static void buildGenericTypeName(JavaType componentType, StringBuffer sBuf)
  {
    // Arguments are joined with LIST_SEP, so two arguments yield "Name<A, B>". A type without
    // arguments falls back to its unqualified name.
    if (componentType.hasActualTypeArguments())
    {
      sBuf.append(componentType.getName());
      sBuf.append(LEFTANGLE);
      Collection typeArgs = componentType.getActualTypeArguments();
      boolean first = true;

      for (Object arg : typeArgs)
      {
        // The separator goes only before the second and later arguments.
        if (!first)
        {
          sBuf.append(JOTManipulationUtil.LIST_SEP);
        }
        else
        {
          first = false;
        }
        JavaType tArg = (JavaType)arg;
        sBuf.append(tArg.getName());
      }
      sBuf.append(RIGHTANGLE);
    }
    else
      sBuf.append(componentType.getUnqualifiedName());
  }

  /**
   * Generate a string that will contain bounds information for a SourceTypeParameter.
   * @param var The SourceTypeParameter target.
   * @return The String representing the parameter bounds.
   */
  public static String buildBoundsString(SourceTypeParameter var)
  {
    StringBuffer boundString = new StringBuffer("");

    // Returns an empty string when there are no bounds. Otherwise it produces something like "
    // extends Comparable<T> & Serializable".
    Iterator bounds = var.getSourceBounds().iterator();
    if (bounds.hasNext())
    {
      boundString.append(" extends ");
    }

    /**
     * Iterate over the entire set of bounds for a given variable.
     */
    while (bounds.hasNext())
    {
      SourceTypeReference ref = (SourceTypeReference)bounds.next();
      boundString.append(ref.getName());
      Iterator args = ref.getTypeArguments().iterator();

      boolean needRAngle = false;
      if (args.hasNext())
      {
        boundString.append(LEFTANGLE);
        needRAngle = true;
      }

      while (args.hasNext())
      {
        SourceTypeArgument arg = (SourceTypeArgument)args.next();

        // getBound codes are 0 for none, 1 for extends and 2 for super. Any other value adds no
        // text for that argument.
        switch (arg.getBound())
        {
          case 0: // no bound
            boundString.append(arg.getSourceType().getName());
            break;
          case 1: // extends bound
            boundString.append(" extends ");
            boundString.append(arg.getSourceType().getName());
            break;
          case 2: // super bound
           boundString.append(" super ");
           boundString.append(arg.getSourceType().getName());
        }
       /**
        * Add comma in-between multiple arguments.
        */
        if (args.hasNext())
        {
          boundString.append(JOTManipulationUtil.LIST_SEP);
        }
      }
      // The closing angle is written only if an opening one was written for this bound.
      if (needRAngle)
      {
        boundString.append(RIGHTANGLE);
      }

      /**
       * Add ampersand in-between multiple bounds.
       */
      if (bounds.hasNext())
      {
        boundString.append(" & ");
      }
    }
    return boundString.toString();
  }

  /**
   * Generates the unqualified name of a given JavaType.
   * @param jType The JavaType target.
   * @return The unqualified type name.
   */
  public static String buildUnqualifiedName(JavaType jType)
  {

    JavaType componentType = jType.getComponentType();
    StringBuffer tempBuf = new StringBuffer();
    // Array types go through buildArrayType with their component, so the number of "[]" equals the
    // number of dimensions.
    if (componentType != null)
    {
      buildArrayType(componentType, tempBuf);
    }
    else
    {
      // Termination point where generic type is being generated.
      buildGenericTypeName(jType, tempBuf);
    }
    return tempBuf.toString();
  }

  /**
   * Generates the unqualified name of a given JavaClass.
   * @param jClass The JavaClass target.
   * @return The unqualified class name.
   */
  public static String buildUnqualifiedClassName(JavaClass jClass)
  {
    // Produces a result such as "Map<K, V extends Number>". Bounds are added only for type
    // parameters that are source elements, because buildBoundsString needs a SourceTypeParameter.
    Collection typeParams = jClass.getTypeParameters();
    StringBuffer pStr = new StringBuffer();

    pStr.append(jClass.getName());
    if (typeParams.size() > 0)
    {
      pStr.append(LEFTANGLE);
      boolean first = true;
      for (Object tParam : typeParams)
      {
        if (!first)
          pStr.append(LIST_SEP);
        else
          first = false;

        JavaTypeVariable var = (JavaTypeVariable)tParam;
        String bounds = "";
        if (var.isSourceElement())
          bounds = buildBoundsString((SourceTypeParameter)var);
        pStr.append(var.getName() + bounds);
      }
      pStr.append(RIGHTANGLE);
    }
    return pStr.toString();
  }

  /**
   * Builds the parent class path of a given JavaClass.
   * @param parent JavaClass target.
   * @param pClassPath String buffer to contain parent path information.
   */
  public static void buildParentClassPath(JavaClass parent, StringBuffer pClassPath)
  {
    // Recursing before appending joins names from outermost to innermost, such as
    // "Outer.Inner.Leaf".
    JavaClass pClass = parent.getOwningClass();

    if (pClass != null)
    {
      buildParentClassPath(pClass, pClassPath);
      pClassPath.append('.');
    }
    pClassPath.append(parent.getName());
  }

  /**
   * Retrieves the name of a given class based on its fully qualified name.
   * @param classFQName The fully qualified target.
   * @return The name of the class.
   */
  public static String getNameFromFQName(String classFQName)
  {
    String className = null;

    // Cuts after whichever of '.' or '$' comes last, so "a.b.Outer$Inner" gives "Inner". A name
    // with neither character is returned unchanged.
    int classPos =
      Math.max(classFQName.lastIndexOf('.'), classFQName.lastIndexOf('$'));

    if (classPos > -1)
      className = classFQName.substring(classPos + 1);
    else
      className = classFQName;

    return className;
  }

  /**
   * Get the associated JavaClass target of a given SourceFieldVariable.  The target
   * may be based on a @associates tag in the field JavaDoc, or the type of the field
   * reference itself.
   * @param sFieldVar SourceFieldVariable target.
   * @return Resolved JavaClass for the field variable.
   */
  public static JavaClass getAssociatedJavaClass(SourceFieldVariable sFieldVar, Project project)
  {
    // An @associates doc tag overrides the field's declared type as the association target.
    SourceDocComment dComment = sFieldVar.getDocComment();
    JavaClass dstClass = null;

    // Reference class in this may be overwritten by a doc tag.
    if (dComment != null && dComment.findTags("@associates").size() > 0)
    {
      Collection associatesTag = dComment.findTags("@associates");
      SourceDocTag sourceTag = (SourceDocTag)associatesTag.iterator().next();

      // Check for the first, and only the first.
      String tagText = sourceTag.getArgumentText();
      tagText = tagText.trim();
      // The argument is expected in the form "<{path}>". Length above 4 requires at least one
      // character of path, and substring(2, ...) skips the leading two characters, so
      // "<{com.x.Y}>" gives "com.x.Y".
      if (tagText.length() > 4)
      {
        // Look for the last closing }>
        int lastTagIndex = tagText.lastIndexOf("}>");
        if (lastTagIndex > -1)
        {
          // advance to the point after <{
          String associatedPath = tagText.substring(2, lastTagIndex);
          JavaManager jotManager = JavaManager.getJavaManager(project);
          dstClass = jotManager.getClass(associatedPath);
        }
      }
    }

    // Falls back to the field's own type, reduced from an array to its base component, so Foo[][]
    // becomes Foo.
    if (dstClass == null)
    {
      JavaType dstType = sFieldVar.getResolvedType();
      if (dstType != null && dstType.getArrayDimensions() > 0)
        dstType = dstType.getBaseComponentType();
      dstClass = (JavaClass)dstType;
    }

    return dstClass;
  }

  /**
   * Return the fully qualified name of the target class resolved for a
   * the given SourceFieldVariable.
   * @param sFieldVar The SourceFieldVariable target.
   * @return The target's fully qualified class name.
   */
  public static String getFQNameOfTarget(SourceFieldVariable sFieldVar, Project project)
  {
    // Parses the tag the same way as getAssociatedJavaClass but returns the name without resolving
    // a class.
    SourceDocComment dComment = sFieldVar.getDocComment();
    String targetFQName = "";

    // Reference class in this may be overwritten by a doc tag.
    if (dComment != null && dComment.findTags("@associates").size() > 0)
    {
      Collection associatesTag = dComment.findTags("@associates");
      SourceDocTag sourceTag = (SourceDocTag)associatesTag.iterator().next();

      // Check for the first, and only the first.
      String tagText = sourceTag.getArgumentText();
      tagText = tagText.trim();
      if (tagText.length() > 4)
      {
        // Look for the last closing }>
        int lastTagIndex = tagText.lastIndexOf("}>");
        if (lastTagIndex > -1)
        {
          // advance to the point after <{
          targetFQName = tagText.substring(2, lastTagIndex);
        }
      }
    }

    // Fallback order is the element type of a single-argument collection, then the erased raw
    // name, then the field's package plus the simplified unresolved name.
    if (targetFQName.length() == 0)
    {
      JavaType dstType = sFieldVar.getResolvedType();
      if (dstType != null)
      {
        targetFQName = getCollectionOf(dstType, project);
        if (targetFQName == null)
          targetFQName = getRawFQName(dstType);
      }
      else
      {
        UnresolvedType uType = sFieldVar.getUnresolvedType();
        String uTypeName = uType.getSimplifiedName();
        targetFQName =
            sFieldVar.getOwningClass().getPackageName() + '.' + uTypeName;
      }
    }

    return targetFQName;
  }

  /**
   * Return the fully qualified type name of a JavaType.
   * @param jType The JavaType target.
   * @return The FQ name of the JavaType.
   */
  public static String getRawFQName(JavaType jType)
  {
    // Erasure drops type arguments before the array dimensions are removed, so List<String>[]
    // gives "java.util.List".
    JavaType wType = jType.getTypeErasure();

    if (wType.getArrayDimensions() > 0)
      wType = wType.getBaseComponentType();
    return wType.getQualifiedName();
  }

  /**
   * Checks whether a given JavaType is a Collection type.
   * @param jType The JavaType target.
   * @param project Context target project.
   * @return Boolean response of the collection type verification.
   */
  public static boolean isCollectionType(JavaType jType, Project project)
  {
    JavaManager jManager = JavaManager.getJavaManager(project);
    JavaType colType = jManager.getClass("java.util.Collection");

    // Any subtype of java.util.Collection counts, such as ArrayList. Map does not count, because
    // it is not a Collection subtype.
    if (jType.isSubtypeOf(colType))
      return true;

    return false;
  }

  /**
   * Obtain the element type name of a Collection type.
   * @param jType The JavaType target.
   * @param project Context target project.
   * @return The fully qualified name of the collection's element type, or null.
   */
  public static String getCollectionOf(JavaType jType, Project project)
  {
    if (isCollectionType(jType, project))
    {
      // Only a single non-wildcard type argument yields a name. Raw collections, List<?> and other
      // argument counts return null, so callers can fall back.
      if (jType.hasActualTypeArguments())
      {
        Collection args = jType.getActualTypeArguments();
        if (args.size() == 1)
        {
          Iterator argsIte = args.iterator();
          JavaType collectionOf = (JavaType)argsIte.next();
          if (collectionOf instanceof JavaWildcardType)
            return null;
          else
            return getRawFQName(collectionOf);
        }
      }
    }
    return null;
  }

  /**
   * Build a new method signature based on the given JavaMethod.
   * @param jMethod The JavaMethod target.
   * @return The internal method signature.
   */
   public static String getSignatureOfMethod(JavaMethod jMethod)
   {
     // The format is the name, then "@" plus the type of each parameter, so foo(int, String) gives
     // "foo@int@String". Constructors use the owning class name, and a method with no parameters
     // gives the bare name.
     StringBuffer sigStr = new StringBuffer();
     if(jMethod.isConstructor())
     {
       JavaClass owningClass = jMethod.getOwningClass();
       sigStr.append(owningClass.getName());
     }
     else
     {
       sigStr.append(jMethod.getName());
     }

     Collection params = jMethod.getParameters();
     for(Object o : params)
     {
         JavaVariable p = (JavaVariable) o;
         JavaType pType = p.getResolvedType();
         String typeStr = null;
        if(pType!=null)
        {
          typeStr = JOTManipulationUtil.buildUnqualifiedName(pType);
        }
        else
        {
          // Unresolved parameter types still contribute their simplified source name, so a
          // signature is always produced.
          typeStr = p.getUnresolvedType().getSimplifiedName();
        }
        sigStr.append(PARAM_DELIM);
        sigStr.append(typeStr);
      }
    return sigStr.toString();
   }

  /**
   * Retrieve all the <code>SourceFieldVariable</code> instances regardless of
   * the <code>SourceFieldDeclaration</code> parent.
   * @param sClass target SourceClass
   * @return List of SourceFieldVariable objects from the target SourceClass.
   */
   public static List<SourceFieldVariable> getSourceFieldVariables(SourceClass sClass)
   {
     // Flattens the declarations in order, so "int a, b; String c;" yields a, b, c.
     List<SourceFieldVariable> fVariables = new ArrayList<SourceFieldVariable>();
     List fDecs = sClass.getSourceFieldDeclarations();
     for(int i=0;i<fDecs.size();i++)
     {
       addVariablesFromDeclaration((SourceFieldDeclaration)fDecs.get(i),fVariables);
     }
     return fVariables;
   }

  /**
   * Add all the <code>SourceFieldVariable</code> instances of a
   * <code>SourceFieldDeclaration</code>.
   * @param sDec target SourceFieldDeclaration.
   * @param lVars source variables.
   */
  private static void addVariablesFromDeclaration(SourceFieldDeclaration sDec, List<SourceFieldVariable> lVars)
  {
    // Just return if current source declaration is null.
    if (sDec == null)
      return;

    List sVars = sDec.getVariables();
    for(int i=0;i<sVars.size();i++)
    {
      SourceFieldVariable sVar = (SourceFieldVariable)sVars.get(i);
      lVars.add(sVar);
    }
  }

  /**
   * Retrieve the last <code>SourceFieldVariable</code> of the target
   * <code>SourceClass</code>. This represents the last field of the last
   * <code>SourceFieldDeclaration</code>.
   * @param sClass target SourceClass.
   * @return The last SourceFieldVariable instance for the target.
   */
  public static SourceFieldVariable getLastSourceFieldVariable(SourceClass sClass)
  {
    // If there are no field declarations, return null.
    List fDecs = sClass.getSourceFieldDeclarations();
    if (fDecs.size() == 0)
      return null;

    // Takes the last variable of the last declaration. Null is returned only when the class has no
    // field declarations.
    SourceFieldDeclaration lastDec = (SourceFieldDeclaration)fDecs.get(fDecs.size() - 1);
    List fVars = lastDec.getVariables();

    return (SourceFieldVariable)fVars.get(fVars.size() - 1);
  }

  /**
   * Finds the nearest SourceClass enclosing the given element,
   * or the element itself if it is a SourceClass.
   *
   * @param elt The SourceElement target.
   */
  public static SourceClass getParentClass(SourceElement elt)
  {
    SourceElement searchedElt = elt;

    // Climbs parents until a SourceClass is reached. An element that is already a SourceClass is
    // returned as is.
    while (!(searchedElt instanceof SourceClass))
    {
      searchedElt = searchedElt.getParent();
    }
    return (SourceClass)searchedElt;
  }
}
