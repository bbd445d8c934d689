package oracle.jdeveloper.javamodeler.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

import oracle.bm.browse.SelectableTypeRecognizer;
import oracle.bm.jcm.resolve.JCMResolveUtil;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Flavors;
import oracle.javatools.parser.java.v2.model.JavaPackage;
import oracle.jdeveloper.java.JavaManager;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceCreator;

/**
 * This class is used by the browser to produce a tree of the JDev java
 * project.
 */
public class JavaSelectableTypeRecognizer implements SelectableTypeRecognizer {
  private HashMap _supportedTypes;
  private ElementReferenceCreator _referenceCreator;


  /** The designated instantiation constructor.
   * 
   * @param refCreator a <code>ElementReferenceCreator</code> singleton 
   */
  public JavaSelectableTypeRecognizer(ElementReferenceCreator refCreator) {
    this._referenceCreator = refCreator;
  }


  /**
   * Create a tree model rooted at the project's root package, or null if no
   * project is found in the context or none of the requested types is
   * supported for the given flavors.
   */
  @SuppressWarnings("oracle.jdeveloper.java.unused-declarations")
  @Override
  public TreeModel createTreeModel(Transferable context, Object[] selectableTypes,
                                   DataFlavor[] flavors) {
    /*
     * Find the project from the context.
     */
    Project project = null;
    // A project from PROJECT_FLAVOR takes precedence over one from a Context. A failed lookup is
    // only printed and leaves project null, so null is returned.
    try {
      if (context.isDataFlavorSupported(Flavors.PROJECT_FLAVOR)) {
        project = (Project)context.getTransferData(Flavors.PROJECT_FLAVOR);
      } else if (context.isDataFlavorSupported(Flavors.CONTEXT_FLAVOR)) {
        Context ctx = (Context)context.getTransferData(Flavors.CONTEXT_FLAVOR);
        project = ctx.getProject();
      }
    } catch (UnsupportedFlavorException ufex) {
      ufex.printStackTrace();
    } catch (IOException ioex) {
      ioex.printStackTrace();
    }
    if (project == null) {
      return null;
    }

    // Flags are combined only when the supported flavor is among the requested flavors. The flags
    // of every known type id are ORed together and unknown ids are ignored. For example, {"JIDC",
    // "JIDI"} gives 1 | 2 = 3.
    int selectedTypes = 0;
    for (int i = 0; i < flavors.length; i++) {
      if (getSupportedFlavor().equals(flavors[i])) {
        HashMap supportedTypes = getSupportedTypes();
        for (int j = 0; j < selectableTypes.length; j++) {
          Object typeFlag = supportedTypes.get(selectableTypes[j]);
          if (typeFlag != null) {
            selectedTypes |= ((Integer)typeFlag).intValue();
          }
        }
      }
    }
    if (selectedTypes != 0) {
      // A tree is returned only when at least one flag was selected. Nodes below the root load
      // their children only when first asked for them.
      return new DefaultTreeModel(new JavaRootTreeNode(this, JavaManager.getJavaManager(project).getPackage(""), selectedTypes));
    }
    return null;
  }

  /** Get the flavor corresponding to the element reference.
   * This method may be override to provide a different flavor.
   * 
   * @return a flavor of the element reference
   */
  protected DataFlavor getSupportedFlavor() {
    return ElementReference.ELEMENT_REFERENCE_FLAVOR;
  }

  /**
   * The map is built on first use and reused afterwards.
   */
  private HashMap getSupportedTypes() {
    if (_supportedTypes == null) {
      Object[] supportedTypes = createSupportedTypesList();
      _supportedTypes = new HashMap(supportedTypes.length);

      // The list holds (type flag, type id) pairs; map each id to its flag
      for (int i = supportedTypes.length - 1; i >= 0; i--) {
        // The loop walks the pairs from the end: i starts at an id, and --i steps back to its
        // flag. The list must have even length with each flag before its id. With an odd length,
        // the last step reads index -1 and throws.
        _supportedTypes.put(supportedTypes[i], supportedTypes[--i]);
      }
    }
    return _supportedTypes;
  }

  @SuppressWarnings("oracle.jdeveloper.java.unused-declarations")
  protected Object[] createSupportedTypesList() {
    // Each Integer flag must come directly before the string id that maps to it.
    return new Object[] { new Integer(JavaTreeNode.JAVA_CLASS_TYPE),
                          "JIDC",
                          new Integer(JavaTreeNode.JAVA_INTERFACE_TYPE),
                          "JIDI",
                          new Integer(JavaTreeNode.JAVA_ENUM_TYPE),
                          "JIDE" };
  }


  final Object getTransferData(JavaNamespaceTreeNode anyNode, DataFlavor flavor) {
    return null;
  }

  final Object getTransferData(JavaClassifierTreeNode classifierNode,
                               DataFlavor flavor) {
    // Returns null unless the flavor is the supported one and the node's type is among the
    // selected flags.
    if (getSupportedFlavor().equals(flavor)) {
      if (classifierNode.isSelectable()) {
        return createTransferData(classifierNode);
      }
    }
    return null;
  }

  /**
   * Create an object to be transfered for a package node that the user selected.
   * This implementation uses JCMResolveUtil to generate an ElementReference.
   * 
   * @param node the JavaNamespaceTreeNode representing a JavaPackage
   * @return the object representing the transferData
   */
  protected Object createTransferData(JavaNamespaceTreeNode node) {
    JavaPackage jp = node.getJavaPackage();
    // For "a.b.c" the leaf name is "c". When there is no '.', lastIndexOf gives -1, so the whole
    // name is used.
    String leafName = jp.getQualifiedName().substring(jp.getQualifiedName().lastIndexOf('.') + 1);
    JavaPackage ojp = jp.getOwningPackage();
    return JCMResolveUtil.makeERForPackage(ojp.getQualifiedName(), leafName);
  }

  /** Create an object to be transfered for a type (class, interface or enum) that the user selected.
   * 
   * @param node a <code>JavaClassifierTreeNode</code>
   * @return the reference created for the node's class
   */
  protected Object createTransferData(JavaClassifierTreeNode node) {
    return this._referenceCreator.createFromElement(node.getJavaClass());
  }

  public DataFlavor[] getTransferDataFlavors() {
    // A new one-element array is created on every call.
    return new DataFlavor[] { getSupportedFlavor() };
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    return getSupportedFlavor().equals(flavor);
  }


}
