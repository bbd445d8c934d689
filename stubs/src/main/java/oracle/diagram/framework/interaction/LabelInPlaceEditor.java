// Stand-in for the IDE's oracle.diagram.framework.interaction.LabelInPlaceEditor, written from what the plug-in calls.
package oracle.diagram.framework.interaction;

import ilog.views.IlvGraphic;

public abstract class LabelInPlaceEditor extends InPlaceEditor {
    private final boolean autoReinvoke;

    public LabelInPlaceEditor(EditInteractor editInteractor, InPlaceEditContext context, boolean autoReinvoke) {
        super(editInteractor, context);
        this.autoReinvoke = autoReinvoke;
    }

    protected abstract String getObjectLabel(IlvGraphic manipulatedGraphic);

    protected abstract boolean setObjectLabel(IlvGraphic manipulatedGraphic, String label);

    public String start() {
        return getObjectLabel(getContext().getSubObject());
    }

    public boolean commit(String text) {
        return setObjectLabel(getContext().getSubObject(), text);
    }

    public void reinvoke(boolean force) {
        if (force || autoReinvoke) {
            start();
        }
    }
}
