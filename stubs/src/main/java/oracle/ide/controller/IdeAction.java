// Stand-in for the IDE's oracle.ide.controller.IdeAction, written from what the plug-in calls.
package oracle.ide.controller;

public class IdeAction {
    private final int commandId;
    private final String name;

    public IdeAction(int commandId, String name) {
        this.commandId = commandId;
        this.name = name;
    }

    public int getCommandId() {
        return commandId;
    }

    public String getName() {
        return name;
    }
}
