// Stand-in for the IDE's oracle.ide.controller.Command, written from what the plug-in calls.
package oracle.ide.controller;

import oracle.ide.Context;
import oracle.ide.model.Node;

public abstract class Command {
    protected Context context;

    /**
     * This stub drops id and type, unlike the IDE's Command, which keeps them for getId and
     * getType.
     */
    public Command(int id, int type) {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public abstract int doit() throws Exception;

    public abstract int undo() throws Exception;

    public String getName() {
        return null;
    }

    public Node[] getAffectedNodes() {
        return new Node[0];
    }
}
