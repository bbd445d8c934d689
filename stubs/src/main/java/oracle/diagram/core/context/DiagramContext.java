// Stand-in for the IDE's oracle.diagram.core.context.DiagramContext, written from what the plug-in calls.
package oracle.diagram.core.context;

import java.util.ArrayList;
import java.util.List;

import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;
import oracle.diagram.framework.dragdrop.DiagramDropPlugin;
import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.handler.ModularDropHandler;
import oracle.ide.Context;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.model.Element;

public class DiagramContext {
    private final Context ideContext;
    private final IlvManagerView view;
    private final List<Object> plugins = new ArrayList<>();

    public DiagramContext(Context ideContext, IlvManagerView view) {
        this.ideContext = ideContext;
        this.view = view;
    }

    public Context getIdeContext() {
        return ideContext;
    }

    public IlvManagerView getView() {
        return view;
    }

    public void addPlugin(Object plugin) {
        plugins.add(plugin);
    }

    public Object getPlugin(Class<?> type) {
        for (Object p : plugins) {
            if (type.isInstance(p)) {
                return p;
            }
        }
        return null;
    }

    /** The user drops elements (e.g. Java source nodes from the navigator) on the diagram at a point. */
    public void drop(IlvPoint at, Element... elements) throws Exception {
        Context dragged = new Context(ideContext.getProject(), ideContext.getNode());
        dragged.setSelection(elements);
        DiagramDropPlugin dropPlugin = (DiagramDropPlugin) getPlugin(DiagramDropPlugin.class);
        ModularDropHandler handler = (ModularDropHandler) dropPlugin.getDropHandler(TransferableContext.contextFlavor);
        handler.dropObjects(new DiagramDropTargetDropEvent(this, view, at, view.getManager(),
                                                           new TransferableContext(dragged)), dragged.getSelection());
    }
}
