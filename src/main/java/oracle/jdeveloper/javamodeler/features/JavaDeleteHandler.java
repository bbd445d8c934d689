/*
 * Turns a batch of selected diagram graphics into one deferred deletion. Each graphic is sorted,
 * through its element reference and the subclass's fetchJavaElement, into one of three groups:
 * Java types (listed for confirmation with a " (Java)" suffix), other named Java elements, or
 * graphics with no backing element. The returned BatchHandler offers only the type list as
 * selectable objects. When doIt runs, it removes the unbacked graphics, drops types the user
 * unchecked, merges in the other elements and runs one JavaDeleteCommand inside a
 * command-processor transaction.
 */
package oracle.jdeveloper.javamodeler.features;

import ilog.views.IlvGraphic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaElement;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.jdeveloper.javamodeler.features.command.JavaDeleteCommand;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.core.BatchHandler;
import oracle.modeler.controller.delete.DefaultSemanticDeleteHandler;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

public abstract class JavaDeleteHandler extends DefaultSemanticDeleteHandler {

    private static final String DOMAIN = " (Java)";

    public JavaDeleteHandler() {
        super();
    }

    /**
     * Subclasses map a reference to the source element to delete; a null return puts the graphic
     * in graphicSet, so it is removed from the diagram without any source change.
     */
    protected abstract JavaElement fetchJavaElement(final ElementReference ref, 
                                                    final Context ideContext);
    
    @SuppressWarnings("unchecked")
    public BatchHandler batchSemanticDelete(final ModelerContext context,
                                            final Collection<IlvGraphic> semanticDeletes) {
        final Context ideContext = context.getIdeContext();
        final Set<IlvGraphic> graphicSet = new HashSet<IlvGraphic>(semanticDeletes.size());
        final ArrayList<BatchHandler.SelectedObject<SourceHasName>> javaList = 
            new ArrayList<BatchHandler.SelectedObject<SourceHasName>>(semanticDeletes.size());
        final ArrayList<BatchHandler.SelectedObject<SourceHasName>> requiresDialogList = 
            new ArrayList<BatchHandler.SelectedObject<SourceHasName>>(semanticDeletes.size());
        // An element that is found but does not implement SourceHasName falls through every
        // branch, so it is neither deleted nor removed from the diagram.
        for (IlvGraphic graphic : semanticDeletes) {
            ElementReference er = ElementReferenceManager.getElementReference(graphic);
            // Only get element references that are actually Java elements.
            if (er != null) {
                JavaElement jElt = fetchJavaElement(er, ideContext);
                if (jElt != null) {
                    if (jElt instanceof SourceHasName) {
                        SourceHasName hasName = (SourceHasName)jElt;
                        // Only types go to requiresDialogList, which is what getSelectedObjects
                        // exposes, so only types can be unchecked; e.g. a class Foo is listed as
                        // "Foo (Java)", while a method bar is only recorded as "bar".
                        if (jElt instanceof JavaType) {
                            requiresDialogList.add(
                                   new BatchHandler.SelectedObject(hasName.getName() + DOMAIN, hasName));
                        }
                        else {
                            javaList.add(
                                   new BatchHandler.SelectedObject(hasName.getName(), hasName));
                        }
                    }
                }
                //The graphic has an associated element reference but the Java element behind the scenes is null.
                //It has to be deleted manually.
                else {
                    graphicSet.add(graphic);
                }
            }
            // The graphic is not associated with any element reference. It has to be deleted manually.
            else {
                graphicSet.add(graphic);
            }
        }
        
        // Return null if nothing that we handle has been selected.
        if (javaList.isEmpty() && requiresDialogList.isEmpty() && graphicSet.isEmpty()) {
            // A null handler tells the caller there is nothing to delete; a selection whose
            // elements all lack SourceHasName also ends here.
            return null;
        }
        
        BatchHandler handler = new BatchHandler() {
            
            public Collection<? extends SelectedObject<?>> getSelectedObjects() {
                // The list is returned live, so selection flags set on its entries are what doIt
                // reads later.
                return requiresDialogList;
            }
            
            public Collection<ActionException> doIt() {
                ModelerGraphicBridge bridge = context.getExtension(ModelerGraphicBridge.class);
                // Unbacked graphics are removed before, and outside, the transaction, so they stay
                // removed even if the command aborts.
                bridge.removeGraphics(graphicSet);
                
                // The loop walks backwards so that removing by index never shifts an entry not yet
                // checked; e.g. with three entries, removing index 2 leaves indexes 1 and 0 in
                // place.
                for (int i = requiresDialogList.size() - 1; i >= 0; i--) {
                    if (!requiresDialogList.get(i).isSelected()) {
                        requiresDialogList.remove(i);
                    }
                }
                // Non-type elements are merged only after filtering, so their selection flags are
                // never consulted and they are always deleted.
                requiresDialogList.addAll(javaList);
                ArrayList<ActionException> errors = new ArrayList<ActionException>();
                if (!requiresDialogList.isEmpty()) {
                    final JavaDeleteCommand command = 
                        new JavaDeleteCommand(requiresDialogList, context);
                    final CommandProcessor commandProcessor = CommandProcessor.getInstance();
                    try {
                        commandProcessor.beginTrans("Java Deletion");
                        // A zero result from invoke commits the transaction; any other result
                        // aborts it without adding an ActionException, so errors stays empty.
                        if (0 == commandProcessor.invoke(command)) {
                            commandProcessor.endTrans();
                        }
                        else {
                            commandProcessor.abortTrans();
                        }
                    }
                    catch (Exception ex) {
                        // A failure is logged, aborts the transaction and goes back to the caller
                        // as an ActionException.
                        Assert.printStackTrace(ex);
                        commandProcessor.abortTrans();
                        errors.add(new ActionException(ex));
                    }
                }
                // The list holds at most one entry, and only when an exception was thrown.
                return errors;

            }
        };
        return handler;
    }
}
