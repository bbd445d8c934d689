// Stand-in for the IDE's oracle.ide.controller.CommandProcessor, written from what the plug-in calls.
package oracle.ide.controller;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import oracle.ide.Ide;

public class CommandProcessor {
    private static final CommandProcessor instance = new CommandProcessor();
    private final Deque<List<Command>> undoStack = new ArrayDeque<>();
    private final Deque<List<Command>> redoStack = new ArrayDeque<>();
    private final Deque<Integer> starts = new ArrayDeque<>();
    private List<Command> trans;

    public static CommandProcessor getInstance() {
        return instance;
    }

    public int invoke(Command command) throws Exception {
        int result = command.doit();
        if (result == 0) {
            if (trans != null) {
                trans.add(command);
            } else {
                undoStack.push(new ArrayList<>(List.of(command)));
            }
            redoStack.clear();
        }
        return result;
    }

    /** Transactions nest: only the outermost endTrans records the group; an abort undoes what its own transaction did. */
    public void beginTrans(String name) {
        if (trans == null) {
            trans = new ArrayList<>();
        }
        starts.push(trans.size());
    }

    public void endTrans() {
        starts.pop();
        if (starts.isEmpty()) {
            if (!trans.isEmpty()) {
                undoStack.push(trans);
            }
            trans = null;
        }
    }

    /** A command whose undo fails while its transaction is aborted: the failure is thrown unchecked, the transaction closed. */
    public void abortTrans() {
        List<Command> done = trans.subList(starts.pop(), trans.size());
        try {
            undoAll(new ArrayList<>(done));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            done.clear();
            if (starts.isEmpty()) {
                trans = null;
            }
        }
    }

    /** The user's undo (run on the event thread like any user action). */
    public boolean undo() throws Exception {
        return Ide.perform(() -> {
            if (undoStack.isEmpty()) {
                return false;
            }
            List<Command> group = undoStack.pop();
            undoAll(group);
            redoStack.push(group);
            return true;
        });
    }

    public boolean redo() throws Exception {
        return Ide.perform(() -> {
            if (redoStack.isEmpty()) {
                return false;
            }
            List<Command> group = redoStack.pop();
            for (Command c : group) {
                c.doit();
            }
            undoStack.push(group);
            return true;
        });
    }

    private static void undoAll(List<Command> group) throws Exception {
        for (int i = group.size() - 1; i >= 0; i--) {
            group.get(i).undo();
        }
    }
}
