package oracle.jdeveloper.javamodeler.edit;

import ilog.views.IlvGraphic;

import oracle.diagram.framework.interaction.EditInteractor;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.diagram.framework.interaction.LabelInPlaceEditor;
import oracle.jdeveloper.javamodeler.exception.JavaModelerException;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.shape.config.CreateContext;

/**This implements an in-place editor which uses a signature helper.
 * Typically the element on the shape contains a signature which allows an editable string to be created.
 * The string may represent a subset of the object's characteristics and as such even when not edited can result
 * in a lossy change to the edit object.  The in-place editor caches the signature being edited and compares it
 * with the edited signature to derive if a change in object state has occurred.
 * When the edit context holds a property under <value>CachedInPlaceEditor.CREATE_CONTEXT</value> the element is
 * being created and the signature is always applied.
 */
public abstract class CachedInPlaceEditor extends LabelInPlaceEditor {
    
	/**This is the edit context property key under which a
	 * {@link oracle.modeler.shape.config.CreateContext CreateContext} is held while an element is being created.
	 */
    public static final String CREATE_CONTEXT = "CreateContext";
    
	/**Variable to hold the reference of the edit object.*/
    private ElementReference _editRef;
    
	/**A cahced signature helper.*/
    private ContextualSignatureHelper _signatureHelper;
    
	/**The signature of the object being edited.*/
    private String _cachedSignature;
    
	/**The modeler context used in the signature editing.*/
    private ModelerContext _context;
    
    /** Creates a new instance of CachedInPlaceEditor.
     * Auto-reinvocation is not switched on.
     */
    public CachedInPlaceEditor(EditInteractor editInteractor, InPlaceEditContext initialContext,
                               ElementReference editRef, ContextualSignatureHelper cHelper) {
        // Delegates with auto-reinvocation off, so the label is not queried again when another
        // thread calls reinvoke.
        this(editInteractor, initialContext, false, editRef, cHelper);
    }
    
    /** Creates a new instance of CachedInPlaceEditor.
     * @param initialContext The initial context to edit the text.
     * @param autoReinvoke <code>true</code> if the object editor should query
     *                     the label again
     *                     when another thread invokes the reinvoke method;
     *                     <code>false</code> otherwise.
     * @see #getInitialContext
     * @see #getEditInteractor
     */
    
    public CachedInPlaceEditor(EditInteractor editInteractor, InPlaceEditContext initialContext,
                               boolean autoReinvoke, ElementReference editRef, ContextualSignatureHelper cHelper) {
        super(editInteractor, initialContext, autoReinvoke);
        _editRef = editRef;
        _signatureHelper = cHelper;
        // The modeler context is resolved once, from the initial context's manager, and the same
        // one is passed to every get and update call on the helper.
        _context = ModelerContext.getContext(initialContext.getManager());
    }

    /**This is an override to the {@link oracle.diagram.framework.interaction.LabelInPlaceEditor#getObjectLabel(IlvGraphic)} method.
     * This retrieves from the signature helper the signature to be displayed in the in-place editor.  
     * @param manipulatedGraphic the graphic being manipulated.
     * @return the signature to be edited.
     */
    protected String getObjectLabel(IlvGraphic manipulatedGraphic) {
        // The assignment matters: the label shown is kept as the cached signature, and
        // setObjectLabel compares the edited text against it, so this has to run before
        // setObjectLabel.
        return _cachedSignature = getSignatureHelper().getSignature(getEditObject(),_context);
    }
    

    /**This is an override to the {@link oracle.diagram.framework.interaction.LabelInPlaceEditor#setObjectLabel(IlvGraphic, String)} method.
     * This compares the edited object, ie the signature with the cached signature.  If any update has occurred then
     * the signature helper is invoked to update the edit object.
     * @param manipulatedGraphic the invoking graphic.
     * @param label the edited label.
     */
    protected boolean setObjectLabel(IlvGraphic manipulatedGraphic, String label) {
        // Stays false when an exception is caught, so a failed update always reports no change.
        boolean result = false;
        // Without a create context, an unchanged label short-circuits the && and the helper is
        // never called; the comparison is exact, so a change of case or spacing counts as an edit.
        // With a create context the helper always runs, even on the untouched default text, so the
        // element still gets created.
        try {
            /*If no changes to the original content have been deduced, 
             * then no update to the object is required, unless the element is being created*/
            result = getContext().getProperty(CREATE_CONTEXT)==null ? 
                          !_cachedSignature.equals(label) && getSignatureHelper().updateSignature(getEditObject(),label,_context) :
                          getSignatureHelper().updateSignature(getEditObject(),label,_context);
            
            // Runs after every update attempt that did not throw, including an unchanged label
            // where result is false.
            postUpdateSignature(getEditObject(),manipulatedGraphic,_context);
        } catch(JavaModelerException jmx) {
            // The error is shown and the editor reinvoked so the text can be corrected; result
            // stays false and postUpdateSignature is skipped.
            jmx.showError();
            reinvoke(true);
        } catch(Exception ex) {
            // Any other exception is only printed; no retry is offered and postUpdateSignature is
            // skipped.
            ex.printStackTrace();
        }
        return result;
    }
    
    /**
     * Hook run after a non-throwing update attempt, whether or not anything changed; editObject is
     * the element reference, not the resolved element.
     */
    protected abstract void postUpdateSignature(Object editObject, IlvGraphic manipulatedGraphic, ModelerContext context);
    
    /**This implements the abort method to remove, if required, any creation context.*/
    @Override
    public void abort() {
        // A pending creation is aborted before the superclass abort; a plain edit has no create
        // context and just aborts.
        CreateContext createContext = (CreateContext) getContext().getProperty(CREATE_CONTEXT);
        if (createContext != null) {
            createContext.abort();
        }
        super.abort();
    }
    
    /**This provides access to the edit reference.*/
    protected ElementReference getEditObject() {
        return _editRef;
    }

    /**This provides access to the signature helper.*/
    protected ContextualSignatureHelper getSignatureHelper() {
        return _signatureHelper;
    }
    
    /**This provides access to the cached signature.*/
    protected String getCachedSignature() {
        return _cachedSignature;
    }
    
    /**This provides access to the modeler context.*/
	protected ModelerContext getModelerContext() {
		return _context;
	}
}
