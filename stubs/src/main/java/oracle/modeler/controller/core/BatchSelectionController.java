// Stand-in for the IDE's oracle.modeler.controller.core.BatchSelectionController, written from what the plug-in calls.
package oracle.modeler.controller.core;

import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;

public abstract class BatchSelectionController<T> {
    private final Class<T> extensionClass;

    protected BatchSelectionController(Class<T> extensionClass) {
        this.extensionClass = extensionClass;
    }

    public Class<T> getExtensionClass() {
        return extensionClass;
    }

    protected boolean isSelected(Context context, GraphicGrouper grouper) {
        return false;
    }

    protected abstract boolean canHandleImpl(Context context, GraphicGrouper grouper, T handler);

    protected abstract void handleImpl(Context context, GraphicGrouper grouper, T handler);
}
