// Stand-in for the IDE's oracle.diagram.framework.interaction.InPlaceEditor, written from what the plug-in calls.
package oracle.diagram.framework.interaction;

public abstract class InPlaceEditor {
    private final EditInteractor editInteractor;
    private final InPlaceEditContext context;

    protected InPlaceEditor(EditInteractor editInteractor, InPlaceEditContext context) {
        this.editInteractor = editInteractor;
        this.context = context;
    }

    public EditInteractor getEditInteractor() {
        return editInteractor;
    }

    public InPlaceEditContext getContext() {
        return context;
    }

    public void abort() {
    }
}
