package oracle.jdeveloper.javamodeler.dragdrop;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvManager;
import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.diagram.framework.dragdrop.event.DiagramDropTargetDropEvent;
import oracle.diagram.framework.dragdrop.handler.SelectionPreference;
import oracle.diagram.framework.dragdrop.handler.SubDropHandler;
import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.readonly.ReadOnlyUtil;
import oracle.ide.Context;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaFile;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.shape.config.ContainerExtension;

/**
 * If a Java source node type is dropped from the explorer then create a modeler component from the java class
 */
public class JavaSourceNodeDropHandler implements SubDropHandler {
    /** resources for the name and description of this handler */
    protected static final ResourceBundle RB = BundleLoader.getBundle("oracle.jdeveloper.javamodeler.res.ActionResources");
    
    /**
     * The config argument is not used.
     */
    public JavaSourceNodeDropHandler(ModelerConfig modelerComponent) {
        super();
    }

    /**
     * get the name of this subdrop handler
     * @return String which is the name of this subdrop handler
     */
    public String getName() {
        return  RB.getString("JavaSourceNodeDropHandler.name");
    }

    /**
     * get the description of this subdrop handler
     * @return String which is the description of this subdrop handler
     */
    public String getDescription() {
        return RB.getString("JavaSourceNodeDropHandler.description");
    }

    /**
     * this SubDropHandler handles JavaSourceNodes
     * @param object the object to check
     * @return true if the SubDropHandler is interested in this object else return false
     */
    public boolean interested(Object object) {
        if(object instanceof JavaSourceNode){
            return true;
        }
        return false;
    }

    /**
     * return array of tech IDs that this filter is interested in
     * @return TechId[] array of ids
     */
    public TechId[] getFilterTechIds() {
        TechnologyRegistry techRegistry = TechnologyRegistry.getInstance();
        TechId techId = techRegistry.getTechId("Java");
        return new TechId[]{techId};
    }

    /**
     * return the tech IDs for a new project
     * @return TechId[] an empty array
     */
    public TechId[] getNewTechIds() {
        // Dropping never adds technologies to a new project.
        TechId[] ids = new TechId[]{};
        return ids;
    }

    /**
     * Defines this SubDropHandler as being valuable in a selection context
     * @param context the selection Context currently being considered
     * @return a constant of the enumeration: SelectionPreference
     */
    public SelectionPreference getSelectionPreference(Context context) {
        return SelectionPreference.PREFERRED;
    }
    
    /**
     * Adds nodes for the primary classes of the dropped Java source nodes at the drop location.
     * @param ddtde the drop event
     * @param objects the dropped objects
     * @throws java.lang.Exception
     */
    public void dropObjects(DiagramDropTargetDropEvent ddtde, Object[] objects) throws Exception {
        ModelerContext context = ModelerContext.getContext(ddtde.getDiagramContext());
        ElementReferenceFactory erf = context.getExtension(ElementReferenceFactory.class);
        JavaManager jotManager = JavaManager.getJavaManager(context.getIdeContext().getProject());
        IlvGrapher grapher = (IlvGrapher) ddtde.getView().getManager();
        IlvManager manager = grapher;
        // The location starts in the top-level grapher's coordinates.
        IlvPoint loc = ddtde.getLocation(new IlvPoint());
        IlvGraphic parent = ddtde.getObjectHit(true);
        // A hit on a nested manager counts only if its ContainerExtension marks it as a virtual
        // root container. Otherwise nodes go into the top-level grapher.
        if(parent != grapher &&  parent instanceof IlvManager) {
            IlvManager mgr = (IlvManager) parent;
            ModelerConfig mc = ModelerConfig.getConfig(mgr);
            if (mc != null) {
                ContainerExtension ce = (ContainerExtension)mc.getExtension(ContainerExtension.class);
                if ( ce != null && ce.isVirtualRootContainer(mgr)) {
                    IlvTransformer t = ManagerUtil.getConversionTransformer(grapher, mgr);
                    // Applying the inverse of the grapher-to-container transformer moves the drop
                    // point into the container's own coordinates, so nodes land where they were
                    // dropped.
                    t.inverse(loc);
                    manager = mgr;
                }
            }
        }
        ArrayList<ElementReference> erList = new ArrayList<ElementReference>();
        //get new nodes
        for (Object obj : objects) {
            if (obj instanceof JavaSourceNode) {
                JavaSourceNode jSourceNode = (JavaSourceNode) obj;
                JavaClass jClass = null;
                // A node open in the current context is read as a source file, and its result is
                // used without a null check. Any other node goes through getFile, whose null
                // result or missing primary class skips that node.
                if ( EditorUtil.findNodeInContext(jSourceNode, context.getIdeContext()) != null) {
                    //the node was found in the current context, so take the primary class of its source file
                    jClass = jotManager.getSourceFile(jSourceNode.getURL()).getPrimaryClass();
                } else {
                    JavaFile javaFile = jotManager.getFile(jSourceNode.getURL());
                    if(javaFile != null && javaFile.getPrimaryClass() != null)
                        jClass = javaFile.getPrimaryClass();
                }
                        
                
                if(jClass != null) {
                    //create an element reference for this JOT class
                    ElementReference ref = erf.createFromElement(jClass);
                    // A class for which no element reference can be made is left out without
                    // notice.
                    if(ref != null)
                        erList.add(ref);
                }
            }
        }
        ElementReference[] elems = new ElementReference[erList.size()];
        // The array already has the exact size, so toArray fills it and returns it as is.
        elems = erList.toArray(elems);

        // If nothing resolved, the drop does nothing and no writability check runs.
        if(elems != null && elems.length > 0) {
            // Nodes are added only after the writable check passes; a refusal leaves the diagram
            // unchanged.
            if (!ReadOnlyUtil.checkWritableDrop(ddtde.getDiagramContext(), null, ddtde.getTransferable()))
                return;
            context.getExtension(ModelerGraphicBridge.class).addNodes(manager, loc, elems);
        }
    }
}
