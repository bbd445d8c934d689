/*
 * Opens the Java source behind a selected diagram graphic and places the caret on the matching
 * element. canGoToSource accepts exactly one main-selected graphic or exactly one subselection
 * parent. goToSource picks the graphic, asks the subclass for the class whose file to open and for
 * the source element whose start offset positions the caret, then opens the default editor. Every
 * grouper lookup is keyed by _adapterHandler.
 */
package oracle.jdeveloper.javamodeler.features;

import ilog.views.IlvGraphic;

import java.net.URL;
import java.util.Collection;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.model.JavaNode;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.controller.edit.GoToSourceHandler;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceManager;

public abstract class JavaModelerGoToSourceHandler implements GoToSourceHandler {

    /**
     * This is the key for grouper lookups: this handler by default, or an edit-properties handler
     * that wraps it.
     */
    private Object _adapterHandler;

    public JavaModelerGoToSourceHandler() {
        super();
        _adapterHandler = this;
    }

    public JavaModelerGoToSourceHandler(Object adapterHandler) {
        super();
        _adapterHandler = adapterHandler;
    }

    /**
     * @see oracle.modeler.controller.edit.GoToSourceHandler#canGoToSource(oracle.ide.Context, 
     *                                                                     oracle.modeler.config.GraphicGrouper)
     */
    public boolean canGoToSource(Context context, GraphicGrouper grouper) {
        Collection<IlvGraphic> graphicCol = 
            grouper.getExtensionGraphics(_adapterHandler, GraphicGrouper.GroupType.MAIN_SELECTION);
        Collection<IlvGraphic> subParentGraphicCol = 
            grouper.getExtensionGraphics(_adapterHandler, GraphicGrouper.GroupType.SUBSELECTION_PARENT);
        // True when exactly one graphic is main-selected or exactly one subselection parent
        // exists; e.g. two selected class boxes with no subselection give false.
        return subParentGraphicCol.size() == 1 || graphicCol.size() == 1;
    }

    /**
     * @see oracle.modeler.controller.edit.GoToSourceHandler#goToSource(oracle.ide.Context, 
     *                                                                  oracle.modeler.config.GraphicGrouper)
     */
    public void goToSource(Context context, GraphicGrouper grouper) {
        Collection<IlvGraphic> graphicCol = 
            grouper.getExtensionGraphics(_adapterHandler, GraphicGrouper.GroupType.MAIN_SELECTION);
        boolean subSelect = false;
        IlvGraphic graphic;
        // A single main selection takes priority; otherwise the first subselected graphic is used
        // and its parent supplies the class.
        if (graphicCol.size() == 1) {
            graphic = 
                    grouper.getExtensionGraphics(_adapterHandler, GraphicGrouper.GroupType.MAIN_SELECTION).iterator().next();
        }
        else {
            graphic = 
                    grouper.getExtensionGraphics(_adapterHandler, GraphicGrouper.GroupType.SUBSELECTION).iterator().next();
            subSelect = true;
        }
        ElementReference eltRef = ElementReferenceManager.getElementReference(graphic);
        JavaClass jClass;
        // In the subselection case, the class comes from the parent graphic, while eltRef still
        // refers to the subselected graphic and is used for positioning.
        if (!subSelect) {
            jClass = getBaseClass(context, eltRef);
        }
        else {
            IlvGraphic pGraphic = 
                    grouper.getExtensionGraphics(_adapterHandler, GraphicGrouper.GroupType.SUBSELECTION_PARENT).iterator().next();
            ElementReference pEltRef = 
                ElementReferenceManager.getElementReference(pGraphic);
            jClass = getBaseClass(context, pEltRef);
        }
        // Without a class there is no file to open, so nothing happens.
        if (jClass == null) {
            return;
        }
        URL jClassURL = jClass.getURL();
        try {
            Element elt = NodeFactory.findOrCreate(jClassURL);
            // Only Java nodes are opened; a URL that maps to any other node type returns silently.
            if (!(elt instanceof JavaNode)) {
                return;
            }
            Editor editor = EditorUtil.openDefaultEditorInFrame(elt);
            // With a null reference, the editor opens at its default position.
            if (eltRef != null) {
                SourceElement sElt = 
                    getSourceElement(context, eltRef);
                int offset = sElt.getStartOffset();
                // The cast assumes the default editor for a Java node is a CodeEditor; any
                // exception here is caught below.
                CodeEditor cEditor = (CodeEditor)editor;
                cEditor.gotoOffset(offset, 0);
            }
        }
        catch (Exception ex) {
            // Failures are printed and swallowed, so the caller always sees a normal return.
            ex.printStackTrace();
        }
    }

    /**
     * Returns the class whose file is opened; null stops goToSource before any editor opens.
     */
    protected abstract JavaClass getBaseClass(final Context ctx,
                                              final ElementReference eltRef);
    
    /**
     * Returns the element whose start offset is used to place the caret.
     */
    protected abstract SourceElement getSourceElement(final Context context, 
                                                      final ElementReference eltRef);
    
}
