package oracle.jdeveloper.javamodeler.ref;

import java.util.StringTokenizer;

import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;

// Id format: JAVA:JIDM;;packagePath;;parentClassPath;;name
public class JavaMethodElementReference extends JavaElementReference
{
  /**
   * A stored name whose first "@" token equals this is looked up as a constructor rather than a
   * method.
   */
  protected static final String CONSTRUCTOR_NAME = "<init>";

  public JavaMethodElementReference(String id)
  {
    super(id);
  }

  public JavaMethodElementReference(JavaElement jElem)
  {
    super(jElem);
  }

  @Override
  protected void init(JavaElement jElem)
  {
    if (jElem instanceof JavaMethod)
    {
      JavaMethod jMethod = (JavaMethod)jElem;

      _type = JavaModelerReference.METHOD_TYPE;

      _packagePath = jMethod.getOwningClass().getPackageName();

      JavaClass jParentClass = jMethod.getOwningClass();

      if (jParentClass != null)
      {
        // Build potential parent class hierarchy path
        StringBuffer bufPClassPath = new StringBuffer(100);

        // The helper fills the buffer with the owner's path below its package; get later joins
        // this path to the package to find the class again.
        JOTManipulationUtil.buildParentClassPath(jParentClass, bufPClassPath);

        _parentClassPath = new String(bufPClassPath);
      }
      else
      {
        _parentClassPath = JavaModelerReference.NULL_VAL;
      }

      StringBuffer nameBuf = new StringBuffer();

      nameBuf.append(jMethod.getName());

      // Add the parameter types to the name
      JavaType[] pTypes = jMethod.getParameterTypes();

      for (JavaType jType : pTypes)
      {
        // Null parameter types are left out of the name, so the signature rebuilt from it has
        // fewer parameters.
        if (jType != null)
        {
          String jTypeName = jType.getQualifiedName();

          nameBuf.append(JavaModelerReference.PARAM_DELIM);
          nameBuf.append(jTypeName);
        }
      }

      _name = nameBuf.toString();
    }
  }

  @Override
  public Object get(final Context context)
  {
    JavaManager jotManager = JavaManager.getJavaManager(context.getProject());

    JavaClass javaParent = null;
    JavaMethod method = null;

    String qName = getQualifiedParentName();
    // Source classes in the project are tried first; the compiled-class lookup is only a fallback
    // when no source class matches.
    javaParent = jotManager.getSourceClass(qName);
    if(javaParent == null)
    {
      javaParent = jotManager.getClass(qName);
    }

    if(javaParent != null)
    {
      StringTokenizer strTok = new StringTokenizer(_name, JavaModelerReference.PARAM_DELIM);

      String methName = strTok.nextToken();

      JavaType[] params = buildParamTypes(jotManager);

      if(CONSTRUCTOR_NAME.equals(methName))
      {
        method = javaParent.getDeclaredConstructor(params);
      }
      else
      {
        method = javaParent.getDeclaredMethod(methName, params);
      }
    }

    // Yields null when either the owner or the member is not found.
    return (method != null) ? method.getSourceElement() : null;
  }

  protected JavaType[] buildParamTypes(final JavaManager jotManager)
  {
    StringTokenizer strTok = new StringTokenizer(_name, JavaModelerReference.PARAM_DELIM);

    if(strTok.countTokens() > 1)
    {
      JavaType[] params = new JavaType[strTok.countTokens() - 1];

      // Skip first token (it is the method name)
      strTok.nextToken();

      int i = 0;

      while(strTok.hasMoreTokens())
      {
        String fqParam = strTok.nextToken();

        params[i++] = jotManager.getClass(fqParam);
      }

      return params;
    }
    else
    {
      return null;
    }
  }
}
