/*
 * Makes "edit properties" on a Java diagram element behave as go-to-source by delegating to a
 * GoToSourceHandler that a subclass creates. The nested classifier, edge and association variants
 * each pass themselves to their go-to-source handler, so the grouper's extension graphics are
 * looked up under the edit-properties handler rather than the go-to-source one.
 */
package oracle.jdeveloper.javamodeler.features;

import oracle.ide.Context;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.controller.edit.EditPropertiesHandler;
import oracle.modeler.controller.edit.GoToSourceHandler;

public abstract class JavaModelerEditPropertiesHandler implements EditPropertiesHandler {

    private GoToSourceHandler _adapted = null;

    public JavaModelerEditPropertiesHandler() {
        // getAdapted runs from this constructor, before any subclass field initializers; the
        // nested variants use only this, which already exists at that point.
        _adapted = getAdapted();
    }

    /** 
     * Returns a GoToSourceHandler object. Returning this object allows us 
     * to reuse the logic(canGoToSource and goToSource). Each method delegates 
     * to the corresponding method in the object returned. 
     */ 
    protected abstract GoToSourceHandler getAdapted();
    
    /**
     * @see oracle.modeler.controller.edit.EditPropertiesHandler#canEditProperties(oracle.ide.Context, oracle.modeler.config.GraphicGrouper)
     */
    public boolean canEditProperties(Context context, GraphicGrouper grouper) {
        // With no adapted handler, editing is never offered, and editProperties does nothing.
        return _adapted != null ? _adapted.canGoToSource(context, grouper) : 
               false;
    }

    /**
     * @see oracle.modeler.controller.edit.EditPropertiesHandler#editProperties(oracle.ide.Context, oracle.modeler.config.GraphicGrouper)
     */
    public void editProperties(Context context, GraphicGrouper grouper) {
        if (_adapted != null) {
            _adapted.goToSource(context, grouper);
        }
    }

    public static class JavaClassifierEditPropertiesHandler extends JavaModelerEditPropertiesHandler {
        
        @Override
        protected GoToSourceHandler getAdapted() {
            // Passing this makes the go-to-source handler use the edit-properties handler as its
            // key for getExtensionGraphics.
            return new JavaClassifierGoToSourceHandler(this);
        }
    }

    public static class JavaEdgeEditPropertiesHandler extends JavaModelerEditPropertiesHandler {
        
        @Override
        protected GoToSourceHandler getAdapted() {
            return new JavaEdgeGoToSourceHandler(this);
        }
    }

    public static class JavaAssociationEditPropertiesHandler extends JavaModelerEditPropertiesHandler {
        
        @Override
        protected GoToSourceHandler getAdapted() {
            return new JavaAssociationGoToSourceHandler(this);
        }
    }
}
