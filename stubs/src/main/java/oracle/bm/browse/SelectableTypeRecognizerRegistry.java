// Stand-in for the IDE's oracle.bm.browse.SelectableTypeRecognizerRegistry, written from what the plug-in calls.
package oracle.bm.browse;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeModel;

public class SelectableTypeRecognizerRegistry {
    private static final SelectableTypeRecognizerRegistry instance = new SelectableTypeRecognizerRegistry();
    private final List<SelectableTypeRecognizer> recognizers = new ArrayList<>();

    public static SelectableTypeRecognizerRegistry getInstance() {
        return instance;
    }

    public void register(SelectableTypeRecognizer recognizer) {
        recognizers.add(recognizer);
    }

    /** The IDE's type chooser: the first tree a registered recognizer builds for these types and flavor. */
    public TreeModel createTreeModel(Transferable context, Object[] selectableTypes, DataFlavor flavor) {
        for (SelectableTypeRecognizer r : recognizers) {
            if (r.isDataFlavorSupported(flavor)) {
                TreeModel model = r.createTreeModel(context, selectableTypes, new DataFlavor[] { flavor });
                if (model != null) {
                    return model;
                }
            }
        }
        return null;
    }
}
