package oracle.jdeveloper.javamodeler.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import oracle.bm.browse.util.IconNode;
import oracle.bm.util.EnumerationIteratorAdapter;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.util.BundleLoader;

/**
 * Base tree node for the Java type browser tree.
 */
public abstract class JavaTreeNode implements TreeNode, IconNode, Transferable, JavaTypes {

  private static final DataFlavor[] NO_FLAVORS = new DataFlavor[0];

  /**
   * Resource bundle for externalized display strings - Please note this is the business browse resource bundle 
   */
  protected static final ResourceBundle s_RB = BundleLoader.getBundle("oracle.bm.jcm.browse.res.BrowseResource");

  // ---------------------------------------------------------------------------
  //    Data - types
  // ---------------------------------------------------------------------------

  public static final int JAVA_CLASS_TYPE = 1;
  /**
   * Each kind is a distinct bit, so selections combine with OR and are tested with AND.
   * JAVA_CLASSIFIER_TYPE is 1 | 2 | 4 = 7, and the package type is 8.
   */
  public static final int JAVA_INTERFACE_TYPE = 1 << 1;
  public static final int JAVA_ENUM_TYPE = 1 << 2;
  public static final int JAVA_PACKAGE_TYPE = 1 << 3;
  public static final int JAVA_CLASSIFIER_TYPE = JAVA_CLASS_TYPE | JAVA_ENUM_TYPE | JAVA_INTERFACE_TYPE;

  // ---------------------------------------------------------------------------
  //    Data - immutable
  // ---------------------------------------------------------------------------

  /** Parent reference - null for the root node */
  private final JavaTreeNode m_parent;
  private final JavaElement m_javaElement;

  // ---------------------------------------------------------------------------
  //    Data - mutable
  // ---------------------------------------------------------------------------

  /** List of children nodes */
  private List m_children = null;

  // ---------------------------------------------------------------------------
  //    Construtor
  // ---------------------------------------------------------------------------

  /**
   * Create a node
   * @param parent the parent for this node.
   * @param javaElement the corresponding JavaElement for this node.
   */
  protected JavaTreeNode(JavaTreeNode parent, JavaElement javaElement) {
    m_parent = parent;
    m_javaElement = javaElement;
  }

  // ---------------------------------------------------------------------------
  //    javax.swing.tree.TreeNode implementation
  // ---------------------------------------------------------------------------

  public Enumeration children() {
    // This and the other TreeNode methods below load the children on first use.
    return new EnumerationIteratorAdapter(getChildren().iterator());
  }

  public boolean getAllowsChildren() {
    return true;
  }

  public TreeNode getChildAt(int childIndex) {
    // An index outside 0 to getChildCount() - 1 throws IndexOutOfBoundsException from List.get.
    return (TreeNode)getChildren().get(childIndex);
  }

  public int getChildCount() {
    return getChildren().size();
  }

  public int getIndex(TreeNode node) {
    // Returns -1 when the node is not a child of this one.
    return getChildren().indexOf(node);
  }

  public TreeNode getParent() {
    return m_parent;
  }

  /**
   * Even a leaf check forces the children to be fetched.
   */
  public boolean isLeaf() {
    return getChildren().isEmpty();
  }

  // ---------------------------------------------------------------------------
  //    java.awt.datatransfer.Transferable implementation
  // ---------------------------------------------------------------------------

  /**
   * Get the transfer data for this node.
   */
  public Object getTransferData(DataFlavor flavor) {
    return null;
  }

  /**
   * Get the available flavors of this data.
   */
  public DataFlavor[] getTransferDataFlavors() {
    return NO_FLAVORS;
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return false;
  }

  /**
   * @return the type flags requested by the user.
   */
  protected int getSelectedTypes() {
    // Walks up the parent chain to the root. The root has no parent, so it must override this
    // method.
    return m_parent.getSelectedTypes();
  }

  /** Tells if the current selectable type is defined.  true if it is defined.
   * 
   * @param selectedTypes the type identifier code that should be tested
   * @return true if the type is supported
   */
  protected boolean hasSelectedTypes(int selectedTypes) {
    // True when any bit is shared with the selected flags. A type of 0 never matches.
    return (getSelectedTypes() & selectedTypes) != 0;
  }

  protected JavaSelectableTypeRecognizer getRecognizer() {
    // Resolved at the root in the same way as getSelectedTypes.
    return m_parent.getRecognizer();
  }

  /**
   * Get the JavaElement of this node.
   * @return the corresponding javaElement
   */
  protected JavaElement getJavaElement() {
    return m_javaElement;
  }

  /**
   * Get the children of this node, if they do not exist they are created when requested.
   * @return the children of this node or an empty list if none available.
   */
  private List getChildren() {
    // Children are fetched only once and cached. This class never refreshes them afterwards.
    if (m_children == null) {
      m_children = fetchChildren();
    }
    return m_children;
  }

  /**
   * Fetch the children of this node. The default in this class is return an empty list. Subclasses should over-ride this method if necessary.
   * @return the List or children. If none return an empty list.
   */
  protected List fetchChildren() {
    return Collections.EMPTY_LIST;
  }

  protected abstract String getDisplayName();

  public String toString() {
    return getDisplayName();
  }

  public abstract Icon getIcon();

  public String getText() {
    return getDisplayName();
  }

  /**
   * Determine if this node is marked as selectable. By default,
   * None of these objects are selectable.  Only Classes, Interfaces,
   * and Enums that are selectable types
   * @return true if this node is selectable.
   */
  public final boolean isSelectable() {
    // A node is selectable only when its type bit is among the flags chosen at the root.
    return hasSelectedTypes(getType());
  }

  /**
   * Get the Type of this node.  The default is 0.
   * @return the final type
   */
  protected int getType() {
    return 0;
  }

}
