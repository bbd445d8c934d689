package oracle.jdeveloper.javamodeler.config.readonly;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.diagram.core.plugin.AbstractPlugin;
import oracle.diagram.framework.readonly.LinkReadOnlyPlugin;
import oracle.diagram.framework.readonly.ModificationContext;
import oracle.diagram.framework.readonly.ReadOnlyPlugin;
import oracle.modeler.config.ModelerConfig;

/**
 * Lets any link be created or reconnected, and decides whether it may be edited by asking the
 * ReadOnlyPlugin of each endpoint graphic's own ModelerConfig.
 */
public class JavaLinkReadOnlyPlugin extends AbstractPlugin implements LinkReadOnlyPlugin {
    
    /**
     * Check if the newly created link is read-only
     */
    public boolean isReadOnly(DiagramContext context, ModificationContext.CreateLinkContext cContext) {
        // A new link is never read-only in itself; whether it may be created depends only on
        // isWritable.
        return false;
    }
    
    /**
     * Check if the reconnected link is read-only
     */
    public boolean isReadOnly(DiagramContext context, ModificationContext.ReconnectLinkContext rContext) {
        return false;
    }
    
    /**
     * Check if the source element or drop target is writable.
     */
    public boolean isWritable(DiagramContext context, ModificationContext.CreateLinkContext cContext) {
        // Only the source end of a new link is checked; the target end is never asked.
        return isWritableGraphic(context, cContext.getFromGraphic());
    }
    
    /**
     * Check if the link to reconnect is writable. If the source is being reconnected,
     * both old and new targets must be writable.
     */
    public boolean isWritable(DiagramContext context, ModificationContext.ReconnectLinkContext rContext) {
        boolean isWritable = false;
        
        if (rContext.isReconnectingSource()) {
            // When the source end moves, the old and new targets are checked and the link's source
            // is not.
            isWritable = isWritableGraphic(context, rContext.getOldTarget());
            // The non-short-circuit &= asks the new target even when the old target already
            // failed.
            isWritable &= isWritableGraphic(context, rContext.getNewTarget());
        }
        else {
            // When the target end moves, only the link's current source graphic decides.
            isWritable = isWritableGraphic(context, rContext.getLink().getFrom());
        }
        
        return isWritable;
    }
    
    /**
     * Set source element or drop target to writable.
     */
    public boolean setWritable(DiagramContext context, ModificationContext.CreateLinkContext cContext) {
        return setWritableGraphic(context, cContext.getFromGraphic());
    }
    
    /**
     * Set the old and new target to writable.
     */
    public boolean setWritable(DiagramContext context, ModificationContext.ReconnectLinkContext rContext) {
        boolean setWritable = false;
        
        if (rContext.isReconnectingSource()) {
            setWritable = setWritableGraphic(context, rContext.getOldTarget());
            // The non-short-circuit &= makes both targets writable even if the first call fails,
            // and returns true only if both succeed.
            setWritable &= setWritableGraphic(context, rContext.getNewTarget());
        }
        else {
            setWritable = setWritableGraphic(context, rContext.getLink().getFrom());
        }
        
        return setWritable;
    }
    
    /**
     * Requires a ModelerConfig for g that holds a ReadOnlyPlugin extension; both are dereferenced
     * without a null check.
     */
    private boolean isWritableGraphic(DiagramContext context, IlvGraphic g) {
        ModelerConfig config = ModelerConfig.getConfig(g);
        ReadOnlyPlugin rop = (ReadOnlyPlugin)config.getExtension(ReadOnlyPlugin.class);
        
        return rop.isWritable(context, g);
    }
    
    private boolean setWritableGraphic(DiagramContext context, IlvGraphic g) {
        ModelerConfig config = ModelerConfig.getConfig(g);
        ReadOnlyPlugin rop = (ReadOnlyPlugin)config.getExtension(ReadOnlyPlugin.class);
        
        return rop.setWritable(context, g);
    }
    
}
