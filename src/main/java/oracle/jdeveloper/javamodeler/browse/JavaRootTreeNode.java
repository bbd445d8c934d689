package oracle.jdeveloper.javamodeler.browse;

import javax.swing.Icon;

import oracle.bm.util.IconCache;
import oracle.javatools.parser.java.v2.model.JavaPackage;

/**
 * The top-most node in the UI source tree.
 */
public class JavaRootTreeNode extends JavaNamespaceTreeNode {
  protected static final Icon s_JAVA_ROOT_ICON = IconCache.getInstance().getIcon(JavaRootTreeNode.class.getResource("/oracle/ide/icons/images/folder.png"));

  /**
   * The label to display for the folder.
   */
  protected static final String s_ROOT_NAME = s_RB.getString("JavaModelRootNode.text");

  private JavaSelectableTypeRecognizer m_recognizer;
  private int m_selectedTypes;

  /**
   * Create a root node for the browser tree
   * @param recognizer the recognizer that created this node
   * @param jPackage the root package of this model
   * @param selectedTypes the type selections made by the caller of the browser.
   */
  public JavaRootTreeNode(JavaSelectableTypeRecognizer recognizer,
                          JavaPackage jPackage,
                          int selectedTypes) {
    // The parent is null here, so this class must override getSelectedTypes and getRecognizer. The
    // base versions delegate to the parent and would throw NullPointerException.
    super(null, jPackage);
    m_recognizer = recognizer;
    m_selectedTypes = selectedTypes;
  }

  /**
   * Every descendant reads these flags by walking up its parent chain to this node.
   */
  @Override
  public int getSelectedTypes() {
    return m_selectedTypes;
  }

  @Override
  public Icon getIcon() {
    return s_JAVA_ROOT_ICON;
  }

  @Override
  public JavaSelectableTypeRecognizer getRecognizer() {
    return m_recognizer;
  }

  @Override
  protected String getDisplayName() {
    return s_ROOT_NAME;
  }

}
