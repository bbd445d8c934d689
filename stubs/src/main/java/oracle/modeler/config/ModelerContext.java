// Stand-in for the IDE's oracle.modeler.config.ModelerContext, written from what the plug-in calls.
package oracle.modeler.config;

import ilog.views.IlvGraphic;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.diagram.core.context.DiagramContext;
import oracle.ide.Context;

public class ModelerContext {
    static final Map<Object, ModelerContext> CONTEXTS = new WeakHashMap<>();
    private final Context ideContext;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModelerContext(Context ideContext) {
        this.ideContext = ideContext;
    }

    public static ModelerContext getContext(DiagramContext diagramContext) {
        return CONTEXTS.get(diagramContext);
    }

    public static ModelerContext getContext(IlvGraphic graphic) {
        for (IlvGraphic g = graphic; g != null; g = g.getGraphicBag()) {
            ModelerContext context = CONTEXTS.get(g);
            if (context != null) {
                return context;
            }
        }
        return null;
    }

    public Context getIdeContext() {
        return ideContext;
    }

    public void putExtension(Class<?> key, Object extension) {
        extensions.put(key, extension);
    }

    public <T> T getExtension(Class<T> key) {
        return key.cast(extensions.get(key));
    }
}
