// Stand-in for the IDE's oracle.modeler.shape.edit.ModelerEditInteractor, written from what the plug-in calls.
package oracle.modeler.shape.edit;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.concurrent.Callable;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.InPlaceEditor;
import oracle.diagram.framework.interaction.LabelInPlaceEditor;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.Ide;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;

/** One in-place edit: the editor the edited shape's config offers (its InPlaceEditorProvider) for the label or row. */
public class ModelerEditInteractor extends EditInteractor {
    private final InPlaceEditContext editContext;
    private InPlaceEditor editor;

    public ModelerEditInteractor(InPlaceEditContext editContext) {
        this.editContext = editContext;
    }

    /** The user clicks a label or a compartment row of a shape on the diagram to type on it. */
    public static ModelerEditInteractor edit(IlvGraphic graphic) {
        IlvGraphic main = graphic;
        while (main != null && ModelerConfig.getConfig(main) == null) {
            main = main.getGraphicBag();
        }
        if (main == null) {
            throw new IllegalArgumentException("Not on a shape: " + graphic);
        }
        return new ModelerEditInteractor(new InPlaceEditContext((IlvManager) main.getGraphicBag(), main, graphic));
    }

    /** The editor, made on first use; null when the config offers none for the edited graphic or the shape is read-only. */
    public InPlaceEditor getEditor() {
        if (editor == null) {
            ModelerContext context = ModelerContext.getContext(editContext.getManager());
            setDiagramContext(context.getDiagramContext());
            if (!ReadOnlyUtil.isWritable(context.getDiagramContext(), editContext.getMainObject())) {
                return null;
            }
            InPlaceEditorProvider provider = (InPlaceEditorProvider) ModelerConfig.getConfig(editContext.getMainObject())
                .getExtension(InPlaceEditorProvider.class);
            editor = provider == null ? null : provider.getInPlaceEditorForGraphic(this, editContext);
        }
        return editor;
    }

    /** The text the editor opens with (null when no editor is offered). */
    public String start() {
        return getEditor() instanceof LabelInPlaceEditor e ? e.start() : null;
    }

    /** The user types text and presses Enter (on the event thread, as in the IDE): true when the element changed. */
    public boolean commit(String text) {
        return perform(() -> {
            if (!(getEditor() instanceof LabelInPlaceEditor e)) {
                return false;
            }
            e.start();
            return e.commit(text);
        });
    }

    /** The user presses Escape. */
    public void abort() {
        perform(() -> {
            if (getEditor() != null) {
                editor.abort();
            }
            return null;
        });
    }

    private static <T> T perform(Callable<T> action) {
        try {
            return Ide.perform(action);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
