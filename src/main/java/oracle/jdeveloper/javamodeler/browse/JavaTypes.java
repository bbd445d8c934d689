package oracle.jdeveloper.javamodeler.browse;

/**
 * Interface to hold type name strings for Java elements.
 */
public interface JavaTypes  {
    /** Data type for the JavaPackage */
    public static final String s_JAVA_PACKAGE_TYPE = "JavaPackage";

    /** Data Type for JavaClass */
    public static final String s_JAVA_CLASS_TYPE = "JavaClass";

    /** Data type for JavaInterface */
    public static final String s_JAVA_INTERFACE_TYPE = "JavaInterface";

    /** Data type for JavaEnum */
    public static final String s_JAVA_ENUM_TYPE = "JavaEnum";
}
