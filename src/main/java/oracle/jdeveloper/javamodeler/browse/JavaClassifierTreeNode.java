package oracle.jdeveloper.javamodeler.browse;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;

import oracle.bm.util.IconCache;
import oracle.javatools.parser.java.v2.model.JavaClass;

/** Class to display a JavaClass or JavaInterface in the Java Model
 * type browser tree.  This class also is responsible for marking
 * whether it is selectable or not.
 */
public class JavaClassifierTreeNode extends JavaTreeNode {

  protected static final Icon s_CLASS_ICON = IconCache.getInstance().getIcon(
    JavaClassifierTreeNode.class.getResource("/oracle/ide/icons/images/class.png"));
  protected static final Icon s_INTERFACE_ICON = IconCache.getInstance().getIcon(
    JavaClassifierTreeNode.class.getResource("/oracle/jdeveloper/icons/images/interface.png"));

  protected static final Icon s_ENUM_ICON = IconCache.getInstance()
      .getIcon(JavaClassifierTreeNode.class.getResource("/oracle/jdevimpl/xml/schema/resource/images/xml_enumeration.png"));

  private final String m_name;


  /**
   * @param parent the parent tree node
   * @param javaClass the JavaClass or JavaInterface for this node
   */
  public JavaClassifierTreeNode(JavaTreeNode parent, JavaClass javaClass) {
    super(parent, javaClass);
    String name = javaClass.getName();
    // Only the text after the last '$' is displayed, so "Outer$Inner" shows as "Inner". A name
    // without '$' is shown unchanged.
    int index = name.lastIndexOf('$');
    if (index != -1) {
      m_name = name.substring(index + 1);
    } else {
      m_name = name;
    }
  }

  /** This method calculates the appropriate icon for this node
   */
  @Override
  public Icon getIcon() {
    // Annotation types fall through to null and get no icon. Keep this order of tests in step with
    // getType and fetchChildren.
    JavaClass jc = getJavaClass();
    if (jc.isInterface()) {
      return s_INTERFACE_ICON;
    } else if (jc.isEnum()) {
      return s_ENUM_ICON;
    } else if (!jc.isAnnotation()) {
      return s_CLASS_ICON;
    }
    return null;
  }

  /**
   * Get the transfer data for this node.
   */
  @Override
  public Object getTransferData(DataFlavor flavor) {
    // Because of the static type of this, the call resolves to the recognizer's classifier
    // overload. That overload returns data only for the supported flavor and a selectable node.
    return getRecognizer().getTransferData(this, flavor);
  }

  /**
   * Get the available flavors of this data.
   */
  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return getRecognizer().getTransferDataFlavors();
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return getRecognizer().isDataFlavorSupported(flavor);
  }

  /** fetch any child classes for this node (inner classes) if
   * they were not preculled from the tree
   */
  @Override
  protected List fetchChildren() {
    // Each inner class is kept only if it is exported and its kind is among the selected type
    // flags. Annotation types are never added.
    Collection innerClasses = getJavaClass().getDeclaredClasses();
    int maxChildSize = innerClasses.size();
    if (maxChildSize > 0) {
      List children = new ArrayList(maxChildSize);
      for (Iterator i = innerClasses.iterator(); i.hasNext();) {
        JavaClass javaClass = (JavaClass)i.next();
        // Do not include children that are non-exported
        if (javaClass.isExported()) {

          // Include the child only if its kind is among the selected types
          if (javaClass.isInterface() && hasSelectedTypes(JavaTreeNode.JAVA_INTERFACE_TYPE)) {
            children.add(new JavaClassifierTreeNode(this, javaClass));
          } else if (javaClass.isEnum() && hasSelectedTypes(JavaTreeNode.JAVA_ENUM_TYPE)) {
            children.add(new JavaClassifierTreeNode(this, javaClass));
          } else if (!javaClass.isAnnotation() && !javaClass.isInterface() && !javaClass.isEnum() && hasSelectedTypes(JavaTreeNode.JAVA_CLASS_TYPE)) {
            children.add(new JavaClassifierTreeNode(this, javaClass));
          }
        }
      }
      return children;
    } else {
      // A class with no declared classes gets the shared empty list and so is shown as a leaf.
      return Collections.EMPTY_LIST;
    }
  }

  @Override
  protected String getDisplayName() {
    return m_name;
  }

  /**
   * @return the JavaClass or JavaInterface for this node
   */
  public JavaClass getJavaClass() {
    return (JavaClass)getJavaElement();
  }

  @Override
  protected int getType() {
    // Returns a single-bit type flag, or 0 for annotation types. Since 0 & any flags is 0,
    // isSelectable is always false for annotation types.
    JavaClass jc = getJavaClass();
    if (jc.isInterface()) {
      return JAVA_INTERFACE_TYPE;
    } else if (jc.isEnum()) {
      return JAVA_ENUM_TYPE;
    } else if (!jc.isAnnotation()) {
      return JAVA_CLASS_TYPE;
    } else {
      return 0;
    }
  }

}
