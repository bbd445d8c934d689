package oracle.jdeveloper.javamodeler.features.command;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.controller.Command;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.jdeveloper.javamodeler.validator.ValidationResult;

/**
 * Base for the modeler commands. It tracks the nodes to save after an edit and builds stub method
 * bodies.
 */
public abstract class JavaModelerCommand extends Command {
  private ValidationResult _validationRes;

  /**
   * This is a set, so a file touched by several elements is saved once.
   */
  private Set<Node> _affectedNodes = new HashSet<Node>();

  /**
   * Maps a return type name to the statement used in a stub body. Names not listed here fall back
   * to "return null;".
   */
  public static final HashMap<String, String> RETURN_MAP =
    new HashMap<String, String>();
  static {
    RETURN_MAP.put("void", "");
    RETURN_MAP.put("int", "return 0;");
    RETURN_MAP.put("long", "return 0;");
    RETURN_MAP.put("float", "return 0;");
    RETURN_MAP.put("double", "return 0;");
    RETURN_MAP.put("short", "return 0;");
    RETURN_MAP.put("byte", "return 0;");
    RETURN_MAP.put("boolean", "return true;");
    RETURN_MAP.put("char", "return 65;");
    RETURN_MAP.put("String", "return \"\";");
    RETURN_MAP.put("Boolean", "return Boolean.TRUE;");
  }

  /**
   * Constructor for the Java Modeler Command
   * @param commandId The Command Identifier for the Command
   * @param type The Command Type Identifier for the Command
   */
  public JavaModelerCommand(int commandId, int type) {
    super(commandId, type);
  }

  /**
   * Add a Node affected by this command
   * @param node A Node affected by this command
   */
  public void addAffectedNode(Node node) {
    _affectedNodes.add(node);
  }

  /**
   * Get all Nodes affected by this Command
   * @return The Nodes affected by this Command
   */
  public Node[] getAffectedNodes() {
    return _affectedNodes.toArray(new Node[_affectedNodes.size()]);
  }

  /**
   * Saves affected nodes that no open editor shows. Nodes that are open are left unsaved, and
   * nothing happens when there is no EditorManager.
   */
  protected void saveNonOpenNodes() throws IOException {
    EditorManager editorManager = EditorManager.getEditorManager();
    if (editorManager != null) {
      List allEditors = editorManager.getAllEditors();
      HashSet editedNodes = new HashSet();
      for (int i = 0; i < allEditors.size(); i++) {
        Editor editor = (Editor) allEditors.get(i);
        Context context = editor.getContext();
        if (context != null) {
          Node node = context.getNode();
          if (node != null) {
            editedNodes.add(node);
          }
        }
      }
      Node[] affectedNodes = getAffectedNodes();
      for (int i = 0; i < affectedNodes.length; i++) {
        Node affectedNode = affectedNodes[i];
        if (!editedNodes.contains(affectedNode)) {
          affectedNode.save();
        }
      }
    }
  }

  /**
   * Get the Validation Result associated with the Fix
   * @return The Validation result or null if there are no results
   */
  public ValidationResult getValidationResults() {
    return _validationRes;
  }

  /**
   * Set the Validation Result associated with the Fix
   * @param vRes the Validation result association with the Fix
   */
  protected void setValidationResult(ValidationResult vRes) {
    _validationRes = vRes;
  }

  /**
   * Builds "{ <statement> }". For example: void gives "{  }", int gives "{ return 0; }", any array
   * type such as int[] gives "{ return null; }", and a null retType gives "{  }".
   */
  protected String getReturnBlock(SourceTypeReference retType) {
    StringBuffer retBlock = new StringBuffer();
    retBlock.append("{ ");
    if (retType != null) {
      // Handle the Array Type Result
      if (retType.getArrayDimension() > 0) {
        retBlock.append("return null;");
      } else {
        String typeName = retType.getName();
        String retString = RETURN_MAP.get(typeName);
        if (retString == null) {
          retBlock.append("return null;");
        } else {
          retBlock.append(retString);
        }
      }
    }
    retBlock.append(" }");
    return retBlock.toString();
  }

}
