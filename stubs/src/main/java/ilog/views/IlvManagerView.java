// Stand-in for the IDE's ilog.views.IlvManagerView, written from what the plug-in calls.
package ilog.views;

public class IlvManagerView {
    private final IlvManager manager;
    private Object interactor;

    public IlvManagerView(IlvManager manager) {
        this.manager = manager;
    }

    public IlvManager getManager() {
        return manager;
    }

    public void pushInteractor(Object interactor) {
        this.interactor = interactor;
    }

    public Object getInteractor() {
        return interactor;
    }
}
