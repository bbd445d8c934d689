// Stand-in for the IDE's oracle.diagram.framework.readonly.ReadOnlyUtil, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import java.awt.datatransfer.Transferable;

import oracle.diagram.core.context.DiagramContext;

public class ReadOnlyUtil {
    public static boolean checkWritableDrop(DiagramContext context, IlvGraphic target, Transferable transferable) {
        return true;
    }
}
