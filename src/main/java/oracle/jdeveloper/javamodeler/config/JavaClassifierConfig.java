/*
 * Holds the configuration shared by Java classifier nodes. It fixes the compartment layout (field,
 * method and inner compartments with their create slots) and pairs each show preference with the
 * shape it controls. In initConfig it registers handlers for navigation, property editing,
 * deletion, show-related, drag and drop, read-only checks and in-place editing keyed by shape
 * name. Subclasses call super.initConfig first and then add or replace extensions; the enum config
 * looks up the InPlaceEditorProviderMap registered here and extends it. The nested
 * JavaMemberDropHandler turns member drops into a reorder or move command run inside an IDE
 * transaction. It refuses reordering while alphabetical sorting is on for the target compartment.
 */
package oracle.jdeveloper.javamodeler.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection;
import oracle.diagram.framework.preference.PreferenceDefinition;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.diagram.framework.readonly.ReadOnlyPlugin;
import oracle.diagram.framework.selection.IdeSelectablePlugin;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.util.BundleLoader;
import oracle.jdeveloper.javamodeler.config.javadoc.JavaClassifierJavaDocImageMapProvider;
import oracle.jdeveloper.javamodeler.config.structure.JavaClassStructureCreator;
import oracle.jdeveloper.javamodeler.dragdrop.JavaClassifierOnJavaClassifierDropHandler;
import oracle.jdeveloper.javamodeler.edit.JavaFieldCreateSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaFieldEditSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaFieldSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaInnerClassCreateSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaInnerClassEditSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaMethodCreateSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaMethodEditSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaMethodSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaNameSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaPackageSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.interactor.JavaInPlaceEditorProvider;
import oracle.jdeveloper.javamodeler.features.AttributeToAssociationHandler;
import oracle.jdeveloper.javamodeler.features.JavaClassDeleteHandler;
import oracle.jdeveloper.javamodeler.features.JavaClassifierGoToSourceHandler;
import oracle.jdeveloper.javamodeler.features.JavaClassifierShowRelatedHandler;
import oracle.jdeveloper.javamodeler.features.JavaModelerEditPropertiesHandler;
import oracle.jdeveloper.javamodeler.features.command.JavaMemberMoveCommand;
import oracle.jdeveloper.javamodeler.features.command.JavaMemberReorderBridge;
import oracle.jdeveloper.javamodeler.features.command.JavaMemberReorderCommand;
import oracle.jdeveloper.javamodeler.features.command.JavaModelerCommand;
import oracle.jdeveloper.javamodeler.features.command.SourceEnumConstantReorderBridge;
import oracle.jdeveloper.javamodeler.features.command.SourceFieldVariableReorderBridge;
import oracle.jdeveloper.javamodeler.features.command.SourceMethodReorderBridge;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.plugin.IdeSelectablePluginJavaNodeAdapter;
import oracle.jdeveloper.javamodeler.plugin.JavaReadOnlyPlugin;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaElementReference;
import oracle.modeler.accessibility.DefaultGraphicDescriptorCreator;
import oracle.modeler.accessibility.GraphicDescriptorCreator;
import oracle.modeler.accessibility.GraphicNavigator;
import oracle.modeler.browse.DefaultSelectableTypesProvider;
import oracle.modeler.browse.SelectableTypesProvider;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.controller.ShowRelatedHandler;
import oracle.modeler.controller.delete.SemanticDeleteHandler;
import oracle.modeler.controller.edit.EditPropertiesHandler;
import oracle.modeler.controller.edit.GoToSourceHandler;
import oracle.modeler.controller.presentation.DefaultViewAsHandler;
import oracle.modeler.controller.presentation.ViewAsHandler;
import oracle.modeler.dif.NodeGraphicBridge;
import oracle.modeler.explorer.StructureDataCreator;
import oracle.modeler.interactor.ContainerDropAcceptor;
import oracle.modeler.interactor.MemberDropHandler;
import oracle.modeler.interactor.MemberSelection;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.GraphicPropertyUpdater;
import oracle.modeler.shape.config.JavaDocImageMapProvider;
import oracle.modeler.shape.config.MGGraphicNavigator;
import oracle.modeler.shape.config.ModelerMemberDropHandler;
import oracle.modeler.shape.config.NodeAcceptor;
import oracle.modeler.shape.config.NodeConfig;
import oracle.modeler.shape.config.OverlayIconProvider;
import oracle.modeler.shape.edit.InPlaceEditorProvider;
import oracle.modeler.shape.edit.InPlaceEditorProviderMap;
import oracle.modeler.uml.config.ClassifierGraphicBridge;
import oracle.modeler.uml.config.ClassifierPropertyUpdater;
import oracle.modeler.uml.preference.UMLPreferences;

/**
 *  Abstract class containing common configuration code for:
 *  <ul>
 *  <li>Java class</li>
 *  <li>Java interface</li>
 *  <li>Java enum</li>
 *  </ul>
 */

public abstract class JavaClassifierConfig extends NodeConfig
  implements OverlayIconProvider, NodeAcceptor
{
  protected GraphicDescriptorCreator createGraphicDescriptorCreator()
  {
    // Accessibility descriptors take their text from the ModelerResources bundle, loaded through
    // this class's class loader, with "Accessibility." passed as the key prefix.
    return new DefaultGraphicDescriptorCreator(BundleLoader.getBundle("oracle.jdeveloper.javamodeler.res.ModelerResources",
                                                                      JavaClassifierConfig.class.getClassLoader()),
                                               "Accessibility.");
  }

  protected GraphicNavigator createGraphicNavigator()
  {
    return new MGGraphicNavigator();
  }

  protected NodeGraphicBridge createGraphicBridge()
  {
    // The arrays are shape names. The second pair extends the first only by InnerCompartment and
    // CreateInner. Each compartment name lines up index by index with its create slot, for example
    // MethodCompartment with CreateMethod. These names must stay the same as the ones used by the
    // in-place editors, the property updater and the drop handler in this class.
    return new ClassifierGraphicBridge(this,
      new String[] {"FieldCompartment", "MethodCompartment"},
      new String[] {"CreateField", "CreateMethod"},
      new String[] {"FieldCompartment", "MethodCompartment", "InnerCompartment"},
      new String[] {"CreateField", "CreateMethod", "CreateInner"},
      new String[] {},
      new String[] {});
  }

  protected GraphicPropertyUpdater createGraphicPropertyUpdater()
  {
    // The two arrays are parallel, five entries each: the preference at index i pairs with the
    // shape name at index i. For example, SHOW_ATTRIBUTES pairs with FieldCompartment and
    // SHOW_INNER_CLASSES pairs with InnerCompartment. Adding to one array without the other shifts
    // every later pairing.
    return new ClassifierPropertyUpdater(this,
      new PreferenceDefinition[] {UMLPreferences.SHOW_STEREOTYPE,
                                  UMLPreferences.SHOW_PACKAGE,
                                  UMLPreferences.SHOW_ATTRIBUTES,
                                  UMLPreferences.SHOW_OPERATIONS,
                                  UMLPreferences.SHOW_INNER_CLASSES},
      new String[] {"stereotype", "package", "FieldCompartment", 
                    "MethodCompartment", "InnerCompartment"});
  }

  protected StructureDataCreator createStructureDataCreator()
  {
    return new JavaClassStructureCreator();
  }

  /**
   * Subclasses override this and must call it first. JavaEnumConfig, for instance, casts the
   * InPlaceEditorProvider extension registered here to InPlaceEditorProviderMap.
   */
  protected void initConfig()
  {
    super.initConfig();
    // The config serves as its own overlay icon provider. The icon URL comes from getOverlayIcon,
    // which this abstract class leaves to its subclasses.
    putExtension(OverlayIconProvider.class, this);
    putExtension(ViewAsHandler.class, new DefaultViewAsHandler(this));
    putExtension(JavaFieldSignatureHelper.class,
                 new JavaFieldSignatureHelper());
    putExtension(JavaMethodSignatureHelper.class,
                 new JavaMethodSignatureHelper());
    putExtension(AttributeToAssociationHandler.class,
                 new AttributeToAssociationHandler());
    putExtension(GoToSourceHandler.class, new JavaClassifierGoToSourceHandler());
    putExtension(EditPropertiesHandler.class,
                 new JavaModelerEditPropertiesHandler.JavaClassifierEditPropertiesHandler());
    putExtension(IdeSelectablePlugin.class, new IdeSelectablePluginJavaNodeAdapter());
    putExtension(SemanticDeleteHandler.class, new JavaClassDeleteHandler());
    putExtension(ShowRelatedHandler.class, new JavaClassifierShowRelatedHandler());
    // Only the field and method compartments get a sort preference. A drop into any other
    // compartment finds no entry, so sorting counts as off there and reordering depends only on
    // the base handler. Both arrays are parallel and must have the same length.
    putExtension(MemberDropHandler.class, new JavaMemberDropHandler(
                                                      new String[]{"FieldCompartment","MethodCompartment"},
                                                      new PreferenceDefinition[] {
                                                          UMLPreferences.SORT_ATTRIBUTES_ALPHA,
                                                          UMLPreferences.SORT_OPERATIONS_ALPHA}));
    putExtension(ContainerDropAcceptor.class, new JavaClassifierOnJavaClassifierDropHandler());
    // One map holds every in-place editor, keyed by shape name. It is registered before it is
    // filled, which works because the same object is mutated afterward. Subclasses fetch it
    // through getExtension and add more entries.
    InPlaceEditorProviderMap provider = new InPlaceEditorProviderMap();
    putExtension(InPlaceEditorProvider.class, provider);
    // The "name" and "package" keys match the label shapes, and the compartment and create-slot
    // keys match the names passed to the graphic bridge. A key that matches no shape name is never
    // looked up.
    provider.registerProvider(null, "name",
        new JavaInPlaceEditorProvider(new JavaNameSignatureHelper()));
    provider.registerProvider(null, "package",
        new JavaInPlaceEditorProvider(new JavaPackageSignatureHelper()));
    provider.registerProvider(null, "FieldCompartment",
        new JavaInPlaceEditorProvider(new JavaFieldEditSignatureHelper()));
    provider.registerProvider(null, "MethodCompartment",
        new JavaInPlaceEditorProvider(new JavaMethodEditSignatureHelper()));
    provider.registerProvider(null, "InnerCompartment",
        new JavaInPlaceEditorProvider(new JavaInnerClassEditSignatureHelper()));
    provider.registerProvider(null, "CreateField",
        new JavaInPlaceEditorProvider(new JavaFieldCreateSignatureHelper(), true));
    provider.registerProvider(null, "CreateMethod",
        new JavaInPlaceEditorProvider(new JavaMethodCreateSignatureHelper(), true));
    provider.registerProvider(null, "CreateInner",
        new JavaInPlaceEditorProvider(new JavaInnerClassCreateSignatureHelper(), true));
    // Registering the config as NodeAcceptor means acceptNodeType below decides which node type
    // codes this config takes.
    putExtension(NodeAcceptor.class, this);
    putExtension(ReadOnlyPlugin.class, new JavaReadOnlyPlugin());
    // Only this config's own type is offered as selectable.
    putExtension(SelectableTypesProvider.class,
                 new DefaultSelectableTypesProvider(new Object[] { getType() }));
    // Goes through the protected factory so that a subclass can supply a different JavaDoc image
    // map provider.
    putExtension(JavaDocImageMapProvider.class, createJavaDocImageMapProvider());
  }

  /**
   * Returns true for exactly four codes: JIDC, JIDI, JIDE and JID. The comparison is
   * case-sensitive, so "jidc" is rejected. Because equals is called on nodeType, a null argument
   * throws NullPointerException. JIDC and JIDE are the selection types that the class and enum
   * configs register.
   */
  public boolean acceptNodeType(String nodeType)
  {
    if (nodeType.equals("JIDC") ||
        nodeType.equals("JIDI") ||
        nodeType.equals("JIDE") ||
        nodeType.equals("JID"))
    {
      return true;
    }
    return false;
  }

  protected JavaDocImageMapProvider createJavaDocImageMapProvider()
  {
    return new JavaClassifierJavaDocImageMapProvider(this);
  }

  /**
   * Handles members dragged between or within classifier compartments. Every drop becomes a single
   * command run through CommandProcessor.
   */
  static class JavaMemberDropHandler extends ModelerMemberDropHandler
  {
    /**
     * Maps a compartment name to the preference that turns alphabetical sorting on for that
     * compartment. It is filled only by the constructor.
     */
    private HashMap<String, PreferenceDefinition> _canBeOrdered = new HashMap<String, PreferenceDefinition>();

    public JavaMemberDropHandler(String[] canBeOrdered,
                                 PreferenceDefinition[] canBeOrderedPref)
    {

       // The assertion is checked only when assertions are enabled. Without it, a shorter
       // preference array throws ArrayIndexOutOfBoundsException in the loop, and extra preferences
       // are ignored. A duplicate compartment name keeps the later preference.
       assert(canBeOrdered.length == canBeOrderedPref.length);
       for(int i=0; i<canBeOrdered.length; i++)
       {
         _canBeOrdered.put(canBeOrdered[i], canBeOrderedPref[i]);
       }

    }

    /**
     * Starts from the base answer and can only narrow it. Only the first member type of the
     * selection is used as the compartment key. For example, with SORT_ATTRIBUTES_ALPHA true, a
     * reorder in FieldCompartment returns false. If the target has no config or no
     * PreferencesProvider, the base answer is returned unchanged.
     */
    public boolean canReorder(MemberSelection sel,
                              IlvGraphic targetObject)
    {
      boolean canReorder = super.canReorder(sel,targetObject);

      if(canReorder)
      {
         String memberType = sel.getMemberTypes()[0];

         ModelerConfig config = ModelerConfig.getConfig(targetObject);
         if (config != null)
         {
            PreferencesProvider pp = (PreferencesProvider)config.getExtension(PreferencesProvider.class);
            if (pp != null)
            {
               return !isSortingEnabled(memberType, pp.getPreferenceStore(targetObject));
            }
         }
      }

      return canReorder;

    }

    /**
     * Drops are run as commands inside CommandProcessor transactions in handleDrop.
     */
    public boolean supportsUndo()
    {
      return true;
    }

    /**
     * LINK drops are always rejected, and every other move type is decided by the base handler.
     */
    public CoreSelectInteractorMoveSelection.MoveType isValidDropTarget(MemberSelection sel, IlvGraphic target,
                                      CoreSelectInteractorMoveSelection.MoveType moveType)
    {
        if (moveType == CoreSelectInteractorMoveSelection.MoveType.LINK)
        {
            return CoreSelectInteractorMoveSelection.MoveType.INVALID;
        }
      return super.isValidDropTarget(sel, target, moveType);
    }

    public void handleDrop(MemberSelection sel, IlvGraphic target,
                           IlvPoint dropLocation, int afterIndex, int onTopOfIndex,
                           CoreSelectInteractorMoveSelection.MoveType moveType)
    {
      // Matches isValidDropTarget, so a LINK drop that still reaches this method changes nothing.
      if (moveType == CoreSelectInteractorMoveSelection.MoveType.LINK)
      {
          return;
      }
      // The target graphic is resolved to its Java class through its element reference, evaluated
      // in the IDE context.
      Context ideContext = ModelerContext.getContext(target).getIdeContext();
      JavaClassElementReference jEltRef =
        (JavaClassElementReference)ElementReferenceManager.getElementReference(target);
      IlvGraphic[] mGraphics = sel.getMembers();
      //get the target class
      JavaClass tJavaClass = (JavaClass)jEltRef.get(ideContext);
      List<SourceElement> sElts = new ArrayList<SourceElement>();
      // Only classes backed by source can be edited. For any other class the drop does nothing at
      // all.
      if(tJavaClass.isSourceElement()){
        SourceClass tClass = (SourceClass)tJavaClass;
        //get the class of the member on the mouse
        for (IlvGraphic member : mGraphics) {
          JavaElementReference mRef =
            (JavaElementReference)ElementReferenceManager.getElementReference(member);
          SourceElement elt = (SourceElement)mRef.get(ideContext);
          //get the parent class from the member
          SourceClass sClass = JOTManipulationUtil.getParentClass(elt);
          //if the members parent class equals the target class
          //and the move type is MOVE then it is a no op, so remove from the
          //list. for Copy, just drop a copy. A reorder keeps every member.
          //do not add to the list if source element is already in dst (no op).
          if (afterIndex > -1 || !tClass.equals(sClass) || moveType != CoreSelectInteractorMoveSelection.MoveType.SIMPLE_MOVE)
          {
            // Example: a SIMPLE_MOVE of a field onto its own class with afterIndex -1 adds
            // nothing. The same field is kept for a copy, for a move from another class, or for
            // any reorder.
            sElts.add(elt);
          }
        }
        JavaModelerCommand moveCommand = null;
        // An afterIndex of -1 means a plain move or copy, and any value of 0 or more means a
        // reorder at that position.
        if(afterIndex > -1)
        {
           JavaMemberReorderBridge bridge = null;
           // The bridge kind comes from the first element only: a field, a method, or otherwise an
           // enum constant. The list is not empty here when the selection has members, because a
           // reorder keeps every member.
           SourceElement firstElt = sElts.get(0);
           if(firstElt instanceof SourceFieldVariable)
           {
             bridge = new SourceFieldVariableReorderBridge(tClass);
           }
           else if(firstElt instanceof SourceMethod)
           {
             bridge = new SourceMethodReorderBridge(tClass);
           }
           else 
           { 
             bridge = new SourceEnumConstantReorderBridge(tClass);
           }
             
           moveCommand = new JavaMemberReorderCommand(
                              tClass,sElts, bridge, afterIndex, ideContext);
        }
        else
        {
          // This can receive an empty list when every member was dropped from it as a no-op move
          // onto its own class.
          moveCommand = new JavaMemberMoveCommand(tClass, sElts, 
                                                  moveType,ideContext);
        }        
        CommandProcessor commandProcessor = CommandProcessor.getInstance();
        try
        {
          // The command is committed only when invoke returns 0; any other result, or an
          // exception, aborts the transaction. Exceptions are printed and do not reach the caller.
          commandProcessor.beginTrans(moveCommand.getName());
          if (0 == commandProcessor.invoke(moveCommand))
            commandProcessor.endTrans();
          else
            commandProcessor.abortTrans();
        }
        catch (Exception ex)
        {
           Assert.printStackTrace(ex);
           commandProcessor.abortTrans();
        }
      }
    }
    
    /**
     * Returns false for any compartment without a registered preference. Otherwise it returns the
     * stored Boolean, which is auto-unboxed on return.
     */
    private boolean isSortingEnabled(String compartmentType, PreferenceStore store)
    {
      Boolean sorting = Boolean.FALSE;
      PreferenceDefinition pref = _canBeOrdered.get(compartmentType);
      if(pref != null)
       sorting = (Boolean)store.getPreferenceValue(pref);
      
      return sorting;
    }

  }

}
