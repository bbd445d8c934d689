// Stand-in for the IDE's oracle.modeler.controller.core.BatchHandler, written from what the plug-in calls.
package oracle.modeler.controller.core;

import java.util.Collection;

public abstract class BatchHandler {
    public abstract Collection<? extends SelectedObject<?>> getSelectedObjects();

    public abstract Collection<ActionException> doIt();

    public static class SelectedObject<T> {
        private final String label;
        private final T userObject;
        private boolean selected = true;

        public SelectedObject(String label, T userObject) {
            this.label = label;
            this.userObject = userObject;
        }

        public String getLabel() {
            return label;
        }

        public T getUserObject() {
            return userObject;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ActionException extends Exception {
        public ActionException(Throwable cause) {
            super(cause);
        }
    }
}
