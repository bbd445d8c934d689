/*
 * Holds the four parts of a Java model element reference (a type code, package, nested
 * parent-class path and name) and turns them into and out of the id
 * "JAVA:type;;package;;parent;;name". Subclasses fill the parts in init from a model object or get
 * them parsed from an id; ids starting with the creation prefix are handed to initStringCreation
 * instead. Absent package or parent parts are stored as NULL_VAL and skipped when qualified names
 * are built. Equality and hashing use the four parts only, while the property map carries extra
 * data alongside.
 */
package oracle.jdeveloper.javamodeler.ref;

import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.modeler.ref.ElementReference;

public abstract class JavaModelerReference<T> implements ElementReference
{
  public static final String JAVA_DOMAIN = "JAVA";

  public static final String JAVA_DOMAIN_SEP_INC = JAVA_DOMAIN + ":";

  public static final String CLASSIFIER_TYPE = "JID";

  public static final String CLASS_TYPE = "JIDC";
  public static final String INTERFACE_TYPE = "JIDI";
  public static final String ENUM_TYPE = "JIDE";
  public static final String FIELD_TYPE = "JIDF";
  public static final String METHOD_TYPE = "JIDM";
  public static final String EDGE_TYPE = "JIDEDGE";
  public static final String EXTENDS_TYPE = "JIDEXT";
  public static final String IMPLEMENTS_TYPE = "JIDIMP";
  public static final String ASSOC_TYPE = "JIDA";

  /**
   * Placeholder for an absent package or parent path; it keeps each id at four non-empty parts.
   */
  public static final String NULL_VAL = "###";

  public static final String DELIMITER = ";;";

  /**
   * Separates a method name from its parameter type names inside the name part.
   */
  public static final String PARAM_DELIM = "@";

  public static final String CLASS_TYPE_WDELIM = CLASS_TYPE + DELIMITER;
  public static final String INTERFACE_TYPE_WDELIM = INTERFACE_TYPE + DELIMITER;
  public static final String ENUM_TYPE_WDELIM = ENUM_TYPE + DELIMITER;
  public static final String FIELD_TYPE_WDELIM = FIELD_TYPE + DELIMITER;
  public static final String METHOD_TYPE_WDELIM = METHOD_TYPE + DELIMITER;
  public static final String EDGE_TYPE_WDELIM = EDGE_TYPE + DELIMITER;
  public static final String EXTENDS_TYPE_WDELIM = EXTENDS_TYPE + DELIMITER;
  public static final String IMPLEMENTS_TYPE_WDELIM = IMPLEMENTS_TYPE + DELIMITER;
  public static final String ASSOC_TYPE_WDELIM = ASSOC_TYPE + DELIMITER;

  public static final String STRING_CREATION = "JCR" + DELIMITER;

  public static final String CLASSIFIER_CREATE_TYPE = STRING_CREATION + CLASSIFIER_TYPE + DELIMITER;
  public static final String CLASS_CREATE_TYPE = STRING_CREATION + CLASS_TYPE + DELIMITER;
  public static final String INTERFACE_CREATE_TYPE = STRING_CREATION + INTERFACE_TYPE + DELIMITER;
  public static final String ENUM_CREATE_TYPE = STRING_CREATION + ENUM_TYPE + DELIMITER;

  public static final String TEMPO_REF = "TMP" + DELIMITER;

  public static final String PARENT_REF = "ParentReference";

  protected String _type;
  protected String _packagePath;
  protected String _parentClassPath;
  protected String _name;

  private HashMap<Object, Object> _properties;

  public JavaModelerReference(String id)
  {
    if (!id.startsWith(STRING_CREATION))
    {
      // Splitting on a single ";" treats each ";;" as one break, since empty tokens are skipped,
      // so "JIDM;;p;;C;;m" gives four tokens; a ";" inside any part changes the count and the id
      // is rejected.
      StringTokenizer strTok = new StringTokenizer(id, ";");

      if(strTok.countTokens() == 4)
      {
        _type = strTok.nextToken();
        _packagePath = strTok.nextToken();
        _parentClassPath = strTok.nextToken();
        _name = strTok.nextToken();
      }
      else
      {
        throw new IllegalArgumentException(id + " is not a well formed JavaModelerReference");
      }
    }
    else
    {
      // initStringCreation does nothing here, so without an override the four parts stay null.
      initStringCreation(id);
    }
  }

  public JavaModelerReference(JavaModelerReference ref)
  {
    // Only the four parts are copied; properties are not.
    _name = ref._name;
    _packagePath = ref._packagePath;
    _parentClassPath = ref._parentClassPath;
    _type = ref._type;
  }

  public JavaModelerReference(T obj)
  {
    // init runs from the superclass constructor, before any subclass field initializers, so it
    // must not depend on subclass state.
    init(obj);
  }

  protected void initStringCreation(String id)
  {
  }

  protected abstract void init(T elem);

  public void setName(String name)
  {
    if(name != null && name.length() > 0)
    {
      _name = name;
    }
    else
    {
      throw new IllegalArgumentException();
    }
  }

  public String getName()
  {
    return _name;
  }

  public void setPackagePath(String packagePath)
  {
    if(packagePath != null && packagePath.length() > 0)
    {
      _packagePath = packagePath;
    }
    else
    {
      _packagePath = NULL_VAL;
    }
  }

  public void setParentClassPath(String parentClassPath)
  {
    if(parentClassPath != null && parentClassPath.length() > 0)
    {
      // Slash-separated paths are stored dotted, so "Outer/Inner" becomes "Outer.Inner".
      _parentClassPath = parentClassPath.replace('/', '.');
    }
    else
    {
      _parentClassPath = NULL_VAL;
    }
  }

  public String getParentPath()
  {
    return _parentClassPath;
  }

  @Override
  public Object getType()
  {
    return _type;
  }

  public String getId()
  {
    return toString();
  }

  /**
   * Joins package, parent path and name with dots, dropping NULL_VAL parts: package "com.x",
   * parent "Outer" and name "m@int" give "com.x.Outer.m@int".
   */
  public String getQualifiedName()
  {
    StringBuffer bufQualifiedName = new StringBuffer();

    // Package part is skipped when absent
    if(_packagePath != null && !_packagePath.equals(NULL_VAL))
    {
      bufQualifiedName.append(_packagePath);
      bufQualifiedName.append('.');
    }

    if(_parentClassPath != null && !_parentClassPath.equals(NULL_VAL))
    {
      bufQualifiedName.append(_parentClassPath);
      bufQualifiedName.append('.');
    }

    bufQualifiedName.append(_name);

    return bufQualifiedName.toString();
  }

  /**
   * Same join without the name, giving "com.x.Outer"; with both parts absent it returns an empty
   * string.
   */
  public String getQualifiedParentName()
  {
    StringBuffer bufQualifiedName = new StringBuffer();

    // Package part is skipped when absent
    if(_packagePath != null && !_packagePath.equals(NULL_VAL))
    {
      bufQualifiedName.append(_packagePath);
    }

    if(_parentClassPath != null && !_parentClassPath.equals(NULL_VAL))
    {
      // No leading dot without a package: parent "C" alone gives "C".
      if(bufQualifiedName.length() > 0)
      {
        bufQualifiedName.append('.');
      }
      bufQualifiedName.append(_parentClassPath);
    }

    return bufQualifiedName.toString();
  }

  public void addProperty(String key, Object property)
  {
    // The map is created on the first put, so references without properties carry none.
    if(_properties == null)
    {
      _properties = new HashMap<Object, Object>();
    }

    _properties.put(key, property);
  }

  public Object getProperty(String key)
  {
    return (_properties == null) ? null : _properties.get(key);
  }

  @Override
  public String toString()
  {
    // The id starts with the domain prefix, which the String constructor does not remove; the
    // creators cut it off before parsing.
    return JAVA_DOMAIN_SEP_INC +
           _type + DELIMITER +
           _packagePath + DELIMITER +
           _parentClassPath + DELIMITER +
           _name;
  }

  @Override
  public boolean equals(Object o)
  {
    if(this == o)
      return true;

    if(o == null || !(o instanceof JavaModelerReference))
      return false;

    JavaModelerReference ref = (JavaModelerReference)o;

    // Properties play no part, and any subclass instance with the same four parts counts as equal.
    return _name.equals(ref._name) &&
           _packagePath.equals(ref._packagePath) &&
           _parentClassPath.equals(ref._parentClassPath) &&
           _type.equals(ref._type);
  }

  @Override
  public int hashCode()
  {
    // Summing the four hashes keeps hashCode in step with equals.
    return _type.hashCode() +
           _packagePath.hashCode() +
           _parentClassPath.hashCode() +
           _name.hashCode();
  }
}
