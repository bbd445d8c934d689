// Stand-in for the IDE's oracle.modeler.controller.core.BatchSelectionController, written from what the plug-in calls.
package oracle.modeler.controller.core;

import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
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

    /** Enables the action when a handler of the selection (its configs' extension) can handle it; checks it when selected. */
    public boolean update(IdeAction action, GraphicGrouper selection) {
        Context context = selection.getContext().getIdeContext();
        boolean enabled = false;
        for (T handler : selection.getExtensions(extensionClass)) {
            enabled |= canHandleImpl(context, selection, handler);
        }
        action.setEnabled(enabled);
        action.setChecked(isSelected(context, selection));
        return enabled;
    }

    /** Runs each handler of the selection that can handle it; false when none could. */
    public boolean handleEvent(IdeAction action, GraphicGrouper selection) {
        Context context = selection.getContext().getIdeContext();
        boolean ran = false;
        for (T handler : selection.getExtensions(extensionClass)) {
            if (canHandleImpl(context, selection, handler)) {
                handleImpl(context, selection, handler);
                ran = true;
            }
        }
        return ran;
    }
}
