// Stand-in for the IDE's oracle.diagram.framework.readonly.ReadOnlyUtil, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;

import java.awt.datatransfer.Transferable;

import oracle.diagram.core.context.DiagramContext;
import oracle.ide.net.URLFileSystem;
import oracle.modeler.config.ModelerConfig;

public class ReadOnlyUtil {
    /** Whether the user may edit a shape (or a part of one): its config's ReadOnlyPlugin answers; none means writable. */
    public static boolean isWritable(DiagramContext context, IlvGraphic g) {
        IlvGraphic shape = g;
        while (shape != null && ModelerConfig.getConfig(shape) == null) {
            shape = shape.getGraphicBag();
        }
        Object plugin = shape == null ? null : ModelerConfig.getConfig(shape).getExtension(ReadOnlyPlugin.class);
        return !(plugin instanceof ReadOnlyPlugin rop) || rop.isWritable(context, shape);
    }

    /** A drop on a shape needs the shape writable; one on the diagram itself needs its file writable. */
    public static boolean checkWritableDrop(DiagramContext context, IlvGraphic target, Transferable transferable) {
        return target != null ? isWritable(context, target) : !URLFileSystem.isReadOnly(context.getIdeContext().getNode().getURL());
    }
}
