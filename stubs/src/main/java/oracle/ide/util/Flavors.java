// Stand-in for the IDE's oracle.ide.util.Flavors, written from what the plug-in calls.
package oracle.ide.util;

import java.awt.datatransfer.DataFlavor;

import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Project;

public class Flavors {
    public static final DataFlavor PROJECT_FLAVOR = new DataFlavor(Project.class, "Project");
    public static final DataFlavor CONTEXT_FLAVOR = TransferableContext.contextFlavor;
}
