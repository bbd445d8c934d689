// Stand-in for the IDE's oracle.bm.browse.SelectableTypeRecognizer, written from what the plug-in calls.
package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.tree.TreeModel;

public interface SelectableTypeRecognizer {
    TreeModel createTreeModel(Transferable context, Object[] selectableTypes, DataFlavor[] flavors);

    DataFlavor[] getTransferDataFlavors();

    boolean isDataFlavorSupported(DataFlavor flavor);
}
