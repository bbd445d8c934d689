/*
 * Wraps a Java package as a node in the type browser tree and labels it with the last segment of
 * its qualified name. Children are built by fetchChildren when the base class first asks for them.
 * Subpackages always come first. Exported classes, interfaces and enums follow, but only when
 * their kind is among the type flags selected at the root. Transfer calls are handed to the
 * recognizer that the root holds.
 */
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
import oracle.javatools.parser.java.v2.model.JavaPackage;

/** Class to display a JavaPackage in the Java Model type browser tree.
 * This class does not mark themselves as selectable.
 */
public class JavaNamespaceTreeNode extends JavaTreeNode {

  protected static final Icon s_JAVA_PACKAGE_ICON = IconCache.getInstance().getIcon(
    JavaNamespaceTreeNode.class.getResource("/oracle/ide/icons/images/package.png"));

  private final String m_name;

  /**
   * @param parent the parent tree node
   * @param javaPackage the JavaPackage for this node
   */
  public JavaNamespaceTreeNode(JavaTreeNode parent, JavaPackage javaPackage) {
    super(parent, javaPackage);
    String name = javaPackage.getQualifiedName();
    // For "java.util" the label becomes "util"; a name without a dot, such as the root package "",
    // is kept whole.
    int index = name.lastIndexOf('.');
    if (index != -1) {
      m_name = name.substring(index + 1);
    } else {
      m_name = name;
    }
  }

  @Override
  public Icon getIcon() {
    return s_JAVA_PACKAGE_ICON;
  }

  /**
   * Get the transfer data for this node.
   */
  @Override
  public Object getTransferData(DataFlavor flavor) {
    // Because this is a JavaNamespaceTreeNode, the recognizer's namespace overload is chosen, and
    // that overload returns null.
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
    // Package nodes report no supported flavor, whatever getTransferDataFlavors lists.
    return false;
  }

  public JavaPackage getJavaPackage() {
    return (JavaPackage)getJavaElement();
  }

  @Override
  protected List fetchChildren() {
    Collection subPackages = getJavaPackage().getPackages();
    int maxChildSize = subPackages.size();
    // Stays null unless a class, interface or enum flag is selected, which skips the type loop
    // below.
    Collection classifiers = null;
    if (hasSelectedTypes(JAVA_CLASSIFIER_TYPE)) {
      classifiers = getJavaPackage().getDeclaredClasses();
      // Only an upper bound; non-exported types and annotations are dropped later.
      maxChildSize += classifiers.size();
    }
    if (maxChildSize == 0) {
      return Collections.EMPTY_LIST;
    }
    List children = new ArrayList(maxChildSize);
    if (subPackages != null) {
      for (Iterator i = subPackages.iterator(); i.hasNext();) {
        // Subpackages are added before types, so they sort first in the tree.
        children.add(new JavaNamespaceTreeNode(this, (JavaPackage)i.next()));
      }
    }
    if (classifiers != null) {
      for (Iterator i = classifiers.iterator(); i.hasNext();) {
        JavaClass javaType = (JavaClass)i.next();
        // Do not include children that are non-exported
        if (javaType.isExported()) {
          if (javaType.isInterface() && hasSelectedTypes(JavaTreeNode.JAVA_INTERFACE_TYPE)) {
            children.add(new JavaClassifierTreeNode(this, javaType));
          } else if (javaType.isEnum() && hasSelectedTypes(JavaTreeNode.JAVA_ENUM_TYPE)) {
            children.add(new JavaClassifierTreeNode(this, javaType));
          } else if (!javaType.isAnnotation() && !javaType.isInterface() && !javaType.isEnum() && hasSelectedTypes(JavaTreeNode.JAVA_CLASS_TYPE)) {
            children.add(new JavaClassifierTreeNode(this, javaType));
          }
        }
      }
    }
    return children;
  }

  @Override
  protected String getDisplayName() {
    return m_name;
  }

  @Override
  protected int getType() {
    // isSelectable tests this flag against the selected types.
    return JAVA_PACKAGE_TYPE;
  }

}
