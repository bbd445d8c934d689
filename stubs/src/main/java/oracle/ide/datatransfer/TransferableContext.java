// Stand-in for the IDE's oracle.ide.datatransfer.TransferableContext, written from what the plug-in calls.
package oracle.ide.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import oracle.ide.Context;

public class TransferableContext implements Transferable {
    public static final DataFlavor contextFlavor = new DataFlavor(Context.class, "Context");

    private final Context context;

    public TransferableContext(Context context) {
        this.context = context;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {contextFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return contextFlavor.equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
        if (!isDataFlavorSupported(flavor)) {
            throw new UnsupportedFlavorException(flavor);
        }
        return context;
    }
}
