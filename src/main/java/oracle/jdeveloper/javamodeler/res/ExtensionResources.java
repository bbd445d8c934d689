/*
 * Supplies the extension's user-visible strings as a list-based resource bundle and offers static
 * helpers to fetch them. The table of key/value pairs reaches the bundle machinery through
 * getContents, and the public constants give callers the same keys without typing literals.
 * Callers use get, res or format. All three resolve through the shared bundle that getBundle loads
 * once by this class's name and then caches. format passes the fetched text to MessageFormat, so a
 * stored value acts as a pattern.
 */
package oracle.jdeveloper.javamodeler.res;

import java.text.MessageFormat;

/**
 * Because this subclasses ListResourceBundle, lookups are served from the contents table, and
 * locale variants such as the _en subclass are found through the standard suffix naming.
 */
public class ExtensionResources extends java.util.ListResourceBundle {
    /**
     * Holds the bundle from the first getBundle call. It stays null until then and is reused for
     * the life of the class, so a later change to the default locale does not switch it.
     */
    private static java.util.ResourceBundle instance;

    /**
     * Resolves the bundle with the default locale and this class's fully qualified name as the
     * base name. ResourceBundle then picks the best-matching subclass, for example
     * ExtensionResources_en under an English locale, and falls back to this class.
     */
    public static final java.util.ResourceBundle getBundle() {
        // The lookup runs only on first use; every later call returns the cached instance.
        if (instance == null) {
            instance =
                    java.util.ResourceBundle.getBundle(ExtensionResources.class.getName());
        }
        return instance;
    }

    /**
     * Looks the key up in the cached bundle. An absent key raises MissingResourceException rather
     * than returning null, so every key passed must appear in contents or in a locale variant.
     */
    public static String get(String resourceName) {
        return getBundle().getString(resourceName);
    }

    public static String res(String resourceName) {
        // Gives the same result as get under a shorter name.
        return get(resourceName);
    }

    /**
     * @see java.text.MessageFormat#format(java.lang.String, java.lang.Object[])
     */
    public static String format(String resourceName, Object... messageParams) {
        // Fetches the text first and uses it as the pattern, so {n} markers in a stored value are
        // replaced by messageParams in order; a value of "Open {0}" with "Main" would give "Open
        // Main". None of the shown values carry markers, so they come back as stored. A single
        // quote in a value would be read as MessageFormat quoting.
        return MessageFormat.format(get(resourceName), messageParams);
    }

    @Override
    public Object[][] getContents() {
        // Returns the shared table itself, not a copy; ListResourceBundle builds its key lookup
        // from it.
        return contents;
    }

    /**
     * Each row is a key followed by its display text, and the keys must match the constants below.
     * ListResourceBundle rejects a null key or value. Values wrapped in html tags are meant for
     * Swing components, which render such text as HTML; here that gives a title line and a
     * description line.
     */
    static final Object[][] contents =
    {
        {"EXTENSION_NAME", "Java Class Modeler"},
        {"EXTENSION_OWNER", "Oracle"},
        {"EXTENSION_DESCRIPTION", "Java class modeler for JDeveloper"},
        {"javamodeler.java_diagram.basename", "Java Class Diagram"},
        {"javamodeler.java_diagram.name", "Java Class Diagram"},
        {"javamodeler.java_diagram.description", "Opens the Create Java Class Diagram dialog, in which you define the name and package for a new diagram. Use Java class diagrams to visually create or inspect Java classes, interfaces, enums, fields, methods, references, inheritance relationships, and implementation relationships.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator."},
        {"javamodeler.palette_page", "Java Class"},
        {"javamodeler.java_preference_group.name", "Java"},
        {"javamodeler.javaclass_preference_item.name", "Java Class"},
        {"javamodeler.javainterface_preference_item.name", "Java Interface"},
        {"javamodeler.javaenum_preference_item.name", "Java Enumeration"},
        {"javamodeler.javapackage_preference_item.name", "Java Package"},
        {"javamodeler.extends_preference_item.name", "Extends"},
        {"javamodeler.implements_preference_item.name", "Implements"},
        {"javamodeler.reference_preference_item.name", "Reference"},
        {"dif.palette.note.shortLabel", "Note"},
        {"dif.palette.note.longLabel", "Annotates the diagram"},
        {"dif.palette.urllink.shortLabel", "Link"},
        {"dif.palette.urllink.longLabel", "Links to another diagram or URL"},
        {"dif.palette.attachment.shortLabel", "Attachment"},
        {"dif.palette.attachment.longLabel", "Attaches notes and links to other elements"},
        {"dif.palette.group.shortLabel", "Group"},
        {"dif.palette.group.longLabel", "Groups other elements within container"},
        {"javamodeler.palette.class.shortLabel", "Java Class"},
        {"javamodeler.palette.class.longLabel", "<html><body><table border=\"0\"><tr><td>Java Class<br>Defines a Java class</td></tr></table></body></html>"},
        {"javamodeler.palette.interface.shortLabel", "Java Interface"},
        {"javamodeler.palette.interface.longLabel", "<html><body><table border=\"0\"><tr><td>Java Interface<br>Defines a Java interface</td></tr></table></body></html>"},
        {"javamodeler.palette.enumeration.shortLabel", "Java Enumeration"},
        {"javamodeler.palette.enumeration.longLabel", "<html><body><table border=\"0\"><tr><td>Java Enumeration<br>Defines a Java enumeration</td></tr></table></body></html>"},
        {"javamodeler.palette.extends.shortLabel", "Extends"},
        {"javamodeler.palette.extends.longLabel", "<html><body><table border=\"0\"><tr><td>Extends<br>Defines where a java class or interface extends another</td></tr></table></body></html>"},
        {"javamodeler.palette.implements.shortLabel", "Implements"},
        {"javamodeler.palette.implements.longLabel", "<html><body><table border=\"0\"><tr><td>Implements<br>Defines where a java interface is implemented by a class</td></tr></table></body></html>"},
        {"javamodeler.palette.referenceObject.shortLabel", "Reference (Object)"},
        {"javamodeler.palette.referenceObject.longLabel", "<html><body><table border=\"0\"><tr><td>Java Reference<br>Defines a reference between two java classes or interfaces</td></tr></table></body></html>"},
        {"javamodeler.palette.referenceArray.shortLabel", "Reference (Array)"},
        {"javamodeler.palette.referenceCollection.shortLabel", "Reference (Collection)"},
        {"javamodeler.palette.referenceList.shortLabel", "Reference (List)"},
        {"javamodeler.palette.referenceMap.shortLabel", "Reference (Map)"},
        {"javamodeler.palette.referenceSet.shortLabel", "Reference (Set)"},
        {"javamodeler.palette.dependency.shortLabel", "Dependency"},
        {"javamodeler.palette.dependency.longLabel", "<html><body><table border=\"0\"><tr><td>Dependency<br>Defines a dependency between two java classes or interfaces</td></tr></table></body></html>"}
    };

      /**
       * Each constant holds exactly the key text of one contents row, letting callers write
       * get(EXTENSION_NAME) instead of a literal. The NOI18N marker flags the literal as a key,
       * not as text to translate.
       */
      public static final String EXTENSION_NAME = "EXTENSION_NAME"; // NOI18N
      public static final String EXTENSION_OWNER = "EXTENSION_OWNER"; // NOI18N
      public static final String EXTENSION_DESCRIPTION = "EXTENSION_DESCRIPTION"; // NOI18N
      public static final String JAVAMODELER_JAVA_DIAGRAM_BASENAME = "javamodeler.java_diagram.basename"; // NOI18N
      public static final String JAVAMODELER_JAVA_DIAGRAM_NAME = "javamodeler.java_diagram.name"; // NOI18N
      public static final String JAVAMODELER_JAVA_DIAGRAM_DESCRIPTION = "javamodeler.java_diagram.description"; // NOI18N
      public static final String JAVAMODELER_PALETTE_PAGE = "javamodeler.palette_page"; // NOI18N
      public static final String JAVAMODELER_JAVA_PREFERENCE_GROUP_NAME = "javamodeler.java_preference_group.name"; // NOI18N
      public static final String JAVAMODELER_JAVACLASS_PREFERENCE_ITEM_NAME = "javamodeler.javaclass_preference_item.name"; // NOI18N
      public static final String JAVAMODELER_JAVAINTERFACE_PREFERENCE_ITEM_NAME = "javamodeler.javainterface_preference_item.name"; // NOI18N
      public static final String JAVAMODELER_JAVAENUM_PREFERENCE_ITEM_NAME = "javamodeler.javaenum_preference_item.name"; // NOI18N
      public static final String JAVAMODELER_JAVAPACKAGE_PREFERENCE_ITEM_NAME = "javamodeler.javapackage_preference_item.name"; // NOI18N
      public static final String JAVAMODELER_EXTENDS_PREFERENCE_ITEM_NAME = "javamodeler.extends_preference_item.name"; // NOI18N
      public static final String JAVAMODELER_IMPLEMENTS_PREFERENCE_ITEM_NAME = "javamodeler.implements_preference_item.name"; // NOI18N
      public static final String JAVAMODELER_REFERENCE_PREFERENCE_ITEM_NAME = "javamodeler.reference_preference_item.name"; // NOI18N
      /**
       * Keys under the dif prefix cover the generic diagram palette items (note, link, attachment
       * and group), each with a short and a long label.
       */
      public static final String DIF_PALETTE_NOTE_SHORTLABEL = "dif.palette.note.shortLabel"; // NOI18N
      public static final String DIF_PALETTE_NOTE_LONGLABEL = "dif.palette.note.longLabel"; // NOI18N
      public static final String DIF_PALETTE_URLLINK_SHORTLABEL = "dif.palette.urllink.shortLabel"; // NOI18N
      public static final String DIF_PALETTE_URLLINK_LONGLABEL = "dif.palette.urllink.longLabel"; // NOI18N
      public static final String DIF_PALETTE_ATTACHMENT_SHORTLABEL = "dif.palette.attachment.shortLabel"; // NOI18N
      public static final String DIF_PALETTE_ATTACHMENT_LONGLABEL = "dif.palette.attachment.longLabel"; // NOI18N
      public static final String DIF_PALETTE_GROUP_SHORTLABEL = "dif.palette.group.shortLabel"; // NOI18N
      public static final String DIF_PALETTE_GROUP_LONGLABEL = "dif.palette.group.longLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_CLASS_SHORTLABEL = "javamodeler.palette.class.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_CLASS_LONGLABEL = "javamodeler.palette.class.longLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_INTERFACE_SHORTLABEL = "javamodeler.palette.interface.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_INTERFACE_LONGLABEL = "javamodeler.palette.interface.longLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_ENUMERATION_SHORTLABEL = "javamodeler.palette.enumeration.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_ENUMERATION_LONGLABEL = "javamodeler.palette.enumeration.longLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_EXTENDS_SHORTLABEL = "javamodeler.palette.extends.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_EXTENDS_LONGLABEL = "javamodeler.palette.extends.longLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_IMPLEMENTS_SHORTLABEL = "javamodeler.palette.implements.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_IMPLEMENTS_LONGLABEL = "javamodeler.palette.implements.longLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_REFERENCEOBJECT_SHORTLABEL = "javamodeler.palette.referenceObject.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_REFERENCEOBJECT_LONGLABEL = "javamodeler.palette.referenceObject.longLabel"; // NOI18N
      /**
       * The array, collection, list, map and set reference kinds have only short-label keys,
       * matching contents. Asking get for a long label of these kinds would throw
       * MissingResourceException.
       */
      public static final String JAVAMODELER_PALETTE_REFERENCEARRAY_SHORTLABEL = "javamodeler.palette.referenceArray.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_REFERENCECOLLECTION_SHORTLABEL = "javamodeler.palette.referenceCollection.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_REFERENCELIST_SHORTLABEL = "javamodeler.palette.referenceList.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_REFERENCEMAP_SHORTLABEL = "javamodeler.palette.referenceMap.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_REFERENCESET_SHORTLABEL = "javamodeler.palette.referenceSet.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_DEPENDENCY_SHORTLABEL = "javamodeler.palette.dependency.shortLabel"; // NOI18N
      public static final String JAVAMODELER_PALETTE_DEPENDENCY_LONGLABEL = "javamodeler.palette.dependency.longLabel"; // NOI18N

}
