/*
 * Keeps a diagram shape for a Java classifier in step with the parsed Java model. updateGraphic
 * resolves the class from the element reference on the shape, refreshes the name label and the
 * field, method and inner-class compartments, then reconciles the outgoing extends, implements and
 * association links against what the class declares. Each compartment loader filters members
 * through the diagram's preference store, optionally sorts them by name, rebuilds the rows and
 * attaches an element reference to each row. The edge handlers share one pattern: existing links
 * are bucketed by reference type, each expected link is removed from its bucket or queued for
 * creation, and whatever is left in a bucket is deleted. Along the way the shape registers
 * interest in the classes it points to and, for certain event kinds, subscribes to changes in the
 * owning source file.
 */
package oracle.jdeveloper.javamodeler.mediator;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.diagram.framework.manager.ManagerUtil;
import oracle.diagram.framework.preference.PreferenceStore;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaField;
import oracle.javatools.parser.java.v2.model.JavaHasName;
import oracle.javatools.parser.java.v2.model.JavaMember;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldVariable;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.UnresolvedType;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.javamodeler.bridge.JavaModelEventBridge;
import oracle.jdeveloper.javamodeler.config.JavaClassifierConfig;
import oracle.jdeveloper.javamodeler.edit.JavaFieldSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaMemberSignatureHelper;
import oracle.jdeveloper.javamodeler.edit.JavaMethodSignatureHelper;
import oracle.jdeveloper.javamodeler.jot.JOTManipulationUtil;
import oracle.jdeveloper.javamodeler.preference.PreferencesUtil;
import oracle.jdeveloper.javamodeler.ref.JavaAssociationID;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaClassID;
import oracle.jdeveloper.javamodeler.ref.JavaEdgeID;
import oracle.jdeveloper.javamodeler.ref.JavaModelerReferenceUtil;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.dif.ModelerGraphicBridge;
import oracle.modeler.dif.Presentation;
import oracle.modeler.mediation.InterestMap;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.preference.PreferencesProvider;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.OverlayIconProvider;
import oracle.modeler.shape.graphic.GraduatedHeaderBox;
import oracle.modeler.shape.graphic.ListShape;
import oracle.modeler.shape.graphic.ListShapeMember;
import oracle.modeler.shape.graphic.MultiplexGraphic;
import oracle.modeler.shape.graphic.SingleLineText;
import oracle.modeler.uml.config.ClassifierMediator;
import oracle.modeler.uml.graphic.ClassifierComponentShape;
import oracle.modeler.uml.preference.UMLPreferences;

/**
 * Abstract Mediator class for Java Artifacts which are Classifiers.
 *
 */
public abstract class JavaClassifierMediator extends ClassifierMediator {
  /**
   * Create a new Java Classifier Mediator.
   * 
   * @param classifierConfig the Classifier configuration
   */
  public JavaClassifierMediator( JavaClassifierConfig classifierConfig ) {
    // Passes the configuration straight to the classifier base; the class declares no fields, so
    // all state lives on the graphic, the context extensions and the event.
    super( classifierConfig );
  }

  /**
   * Runs the base update first, then refreshes this shape from the Java model. The order matters:
   * the old reference's listener is dropped before the temporary-reference early return, the
   * compartments are rebuilt before edges are reconciled, and model listeners are added only after
   * everything else is done.
   */
  @Override
  protected void updateGraphic( ModelerContext context, MediationEvent event, IlvGraphic graphic, Object element )
    throws Exception 
  {
    super.updateGraphic( context, event, graphic, element );
    
    if ( graphic instanceof IlvGraphicBag )
    {
      // special check to update header icon, depending on ide extension
      GraduatedHeaderBox header = (GraduatedHeaderBox)((IlvGraphicBag)graphic).getObject("header");

      // The provider is looked up from the graphic's own ModelerConfig, so each configuration can
      // supply its own icon; when either the icon or the header child is null the header keeps its
      // current icon.
      ModelerConfig config = ModelerConfig.getConfig( graphic );
      OverlayIconProvider prv = (OverlayIconProvider)config.getExtension( OverlayIconProvider.class );
      
      URL icon = prv.getOverlayIcon();
      
      if (icon!=null && header!=null)
      {
        header.setIcon( icon );
      }
    }
    
    // Fetch the element reference attached to the graphic.
    JavaClassElementReference jEltRef = (JavaClassElementReference)ElementReferenceManager.getElementReference( graphic );
    
    // On a reference change the event's source event holds a map from new reference to old one, so
    // looking up the shape's current reference yields the replaced reference, whose listener is
    // then dropped from the model bridge. This runs before the temporary check, so a temporary new
    // reference still releases the old listener.
    if ( MediationManager.SEMANTIC_ER_CHANGE == event.getKind() )
    {
      // Stop listening to the Java model for the old reference.
      @SuppressWarnings("unchecked")
      HashMap<JavaClassElementReference,JavaClassElementReference> newOldMap = (HashMap<JavaClassElementReference,JavaClassElementReference>)event.getSourceEvent(); 
    
      if ( newOldMap != null )
      {
        JavaClassElementReference oldRef = newOldMap.get( jEltRef );
      
        JavaModelEventBridge jBridge = context.getExtension( JavaModelEventBridge.class );
        jBridge.removeJavaElementToListenTo( oldRef );
      }
    }
    
    // A temporary reference stops the update here: no compartments, edges or listeners are touched
    // for it.
    if ( jEltRef.isTemporary() )
    {
      return;
    }
    
    // Resolves the Java class through the IDE context; every step below reads from this object.
    JavaClass jElem = (JavaClass)jEltRef.get( context.getIdeContext() );
    
    IlvGraphicBag graphBag = (IlvGraphicBag)graphic;

    // The name label is rewritten only while it is shown; a hidden label keeps its old text and
    // font.
    SingleLineText nameShape = (SingleLineText)graphBag.getObject( "name" );
    if ((nameShape!=null) && nameShape.isVisible())
    {
      nameShape.setLabel( JOTManipulationUtil.buildUnqualifiedClassName( jElem ) );

      // An abstract class gets an italic name, derived from the shape's current font, whose other
      // style bits stay; any other class gets the italic taken off again.
      Font nameFont = nameShape.getFont();
      if (jElem.isAbstract()) {
        Font newFont = nameFont.deriveFont( nameFont.getStyle() | Font.ITALIC );
        nameShape.setFont( newFont );
      } else if (nameFont.isItalic()) {
        nameShape.setFont( nameFont.deriveFont( nameFont.getStyle() & ~Font.ITALIC ) );
      }
    }

    // Each compartment is rebuilt only when present and visible; a hidden compartment keeps
    // whatever rows it had after its last refresh.
    ListShape fieldListShape = (ListShape)graphBag.getObject( "FieldCompartment" );
    if ( fieldListShape != null && fieldListShape.isVisible() )
    {
      loadFields( context, jElem, fieldListShape, graphic );
    }

    ListShape methListShape = (ListShape)graphBag.getObject( "MethodCompartment" );
    if ( methListShape != null && methListShape.isVisible() )
    {
      loadMethods( context, jElem, methListShape, graphic );
    }

    ListShape innerListShape = (ListShape)graphBag.getObject( "InnerCompartment" );
    if ( innerListShape != null && innerListShape.isVisible() )
    {
      loadInnerClasses( context, jElem, innerListShape, graphic );
    }
    // Hook for subclasses; the base implementation adds nothing.
    loadAdditionalCompartments( context, jElem, graphic );

    // Now Check Inner Classes
    MultiplexGraphic mpGraph = (MultiplexGraphic)graphic;
    // In the expanded presentation inner classes are also kept as nested shapes inside this
    // grapher, besides any InnerCompartment rows.
    if ( mpGraph.getPresentation() == Presentation.EXPANDED )
    {
      loadInnerClassesInExpanded( context, jElem, graphic );
    }
    // Edges are reconciled on every event that reaches this point, whatever its kind.
    dealWithEdges( context, jElem, graphic, event );
    
    if ( ModelerGraphicBridge.DIAGRAM_ADD == event.getKind()
         || ModelerGraphicBridge.DIF_LOAD == event.getKind()
         || ModelerGraphicBridge.GRAPHIC_PARENT_CHANGE == event.getKind()
         || MediationManager.SEMANTIC_CREATE == event.getKind()
         || MediationManager.SEMANTIC_ER_CHANGE == event.getKind() )
    {
      // Now that all is done, add the appropriate 
      // JavaModelEventListeners. May be Reentrant.
      SourceElement sElem = jElem.getSourceElement();
      // A class with no source element has no owning source file, so no listener is registered for
      // it.
      if (sElem != null)
      {
        SourceFile sFile = sElem.getOwningSourceFile();   
        JavaModelEventBridge jBridge = context.getExtension( JavaModelEventBridge.class );
        jBridge.addJavaElementToListenTo( jEltRef, sFile );
      }
      // Only a freshly created element invalidates the cached compartment proportions, so the
      // shape is sized again from its new content.
      if ( MediationManager.SEMANTIC_CREATE == event.getKind() )
      {
        // Invalidate the shape and its compartment proportions
        ClassifierComponentShape classifierShape = (ClassifierComponentShape)graphic;
        classifierShape.invalidateCompartmentProportions();
        classifierShape.invalidate();
      }
    }
  }

  /**
   * Returns true only for a delete; a reference change just marks the IDE node dirty and, like any
   * other kind, falls through to return false.
   */
  protected boolean handleSemanticEvents( final ModelerContext context, MediationEvent event, final IlvGraphic graphic ) {
    if (MediationManager.SEMANTIC_ER_CHANGE == event.getKind()) {
      // Just mark node dirty here.
      context.getIdeContext().getNode().markDirty( true );
    }
    else if (MediationManager.SEMANTIC_DELETE == event.getKind()) {
      // The graphic removal is queued on the mediation manager with invokeLater rather than run
      // inside this call; the final context and graphic parameters are captured by the anonymous
      // Runnable.
      MediationManager mediationManager = context.getExtension( MediationManager.class );
      mediationManager.invokeLater( new Runnable() {
        @Override
        public void run() {
          ModelerGraphicBridge gBridge = context.getExtension( ModelerGraphicBridge.class );
          gBridge.removeGraphics( new IlvGraphic[] { graphic } );
        }
      } );
      return true;
    }
    return false;
  } // handleSemanticEvents
  
  /**
   * Attach user data on the graphic, using the given parent graphic. This could be a compartment that 
   * was just added and populated by this mediator, or any other kind of shape. 
   *
   * @param context the modeler context
   * @param parentGraphic the suggested parent graphic for attaching the graphic data; this graphic can be mediated by the 
   * same mediator as the one handling the graphic data.
   * @param graphic graphic of data
   */
  public @Deprecated final void attachModel(ModelerContext context, IlvGraphic parentGraphic, IlvGraphic graphic) {
    throw new UnsupportedOperationException(); // old mediator system
  } // attachModel 
  
  
  protected String getStereotype( ModelerContext context, Object element ) throws Exception {
    return "tempo stereo";
  }

  /**
   * Reads the name straight from the reference, so the reference must be a
   * JavaClassElementReference or the cast fails.
   */
  protected String getName( ModelerContext context, ElementReference ref ) throws Exception {
    return ((JavaClassElementReference) ref).getName();
  }

  /**
   * A resolved JavaClass yields its unqualified name; any other element is read as a JavaClassID
   * describing a class not yet created, and a different type fails the cast.
   */
  protected String getName( ModelerContext context, Object element ) throws Exception 
  {
    if ( element instanceof JavaClass )
    {
      return JOTManipulationUtil.buildUnqualifiedClassName( (JavaClass)element );
    }
    // going for a new object
    return ((JavaClassID) element).getName();
  } // getName(...)
  

  /**
   * For a class with an owning class the result is the package name, a dot and the owner's
   * getName, so a class nested in Outer in package p gives p.Outer; a top-level class gives only
   * its package. Any other element is read as a JavaClassID path.
   */
  protected String getPackage( ModelerContext context, Object element ) throws Exception {
    if ( element instanceof JavaClass )
    {
      JavaClass jClass = (JavaClass)element;

      // account for inner class if required.
      JavaClass owningClass = jClass.getOwningClass();

      return owningClass != null ? jClass.getPackageName() + '.' + owningClass.getName() 
                                 : jClass.getPackageName();
    }
    // going for a new object
    return ((JavaClassID) element).getPath();
  } // getPackage(...)


  /**
   * Rebuilds the field compartment: declared fields are filtered by the preference store, sorted
   * by name unless the preference turns sorting off, and each remaining field that is not an enum
   * constant becomes a row whose text comes from the signature helper. Static fields are
   * underlined, and each row gets an element reference created from its field.
   */
  protected void loadFields(ModelerContext context, JavaClass jClass, ListShape fieldListShape, IlvGraphic graphic)
  {
    ModelerConfig config = ModelerConfig.getConfig( graphic );
    
    ElementReferenceFactory elementReferenceFactory = (ElementReferenceFactory)config.getExtension( ElementReferenceFactory.class );
      
    // The helper is fetched under the JavaFieldSignatureHelper key but used through the member
    // helper type; its preferences are set before any signature is built so the row text follows
    // the current store.
    JavaMemberSignatureHelper jMemberSigHelper = (JavaMemberSignatureHelper)config.getExtension( JavaFieldSignatureHelper.class );
    
    Collection jFields = jClass.getDeclaredFields();
    
    PreferenceStore prefs = ((PreferencesProvider) config.getExtension( PreferencesProvider.class )).getPreferenceStore( graphic );

    jMemberSigHelper.setPreferences( prefs );

    // Filter by master Eye ...
    List visFields = filterFieldsByPrefs( jFields, prefs );

    // Sorting defaults to on and the preference is read only when a store exists.
    boolean sortAlpha = true;
    
    if ( prefs != null )
    {
      sortAlpha = PreferencesUtil.checkBoolean( prefs, UMLPreferences.SORT_ATTRIBUTES_ALPHA );
    }
    if ( sortAlpha ) {
      orderByAlpha( visFields );
    }
    
    // Add field List Shapes
    Font savedFont = fieldListShape.getShapeFont();
    
    fieldListShape.removeMembers();
    
    Iterator iterator = visFields.iterator(); 
    
    while ( iterator.hasNext() )
    {
      JavaField jField = (JavaField)iterator.next();
      // Enum constants pass the filter but are dropped here, so they never get a row in the field
      // compartment.
      if ( !jField.isEnumConstant() )
      {
        String fieldLine = jMemberSigHelper.getSignature( jField );              
        ListShapeMember lsMember = fieldListShape.addRow( null, fieldLine );

        Font font = getStyledFont( savedFont, jField.isStatic(), false );
        
        lsMember.setFont( font );
      
        context.getExtension( ElementReferenceManager.class )
          .setElementReference( elementReferenceFactory.createFromElement( jField ), lsMember);
      }
    }
    // Layout runs once after all rows are added rather than per row.
    fieldListShape.doLayout();
  }


  /**
   * Same flow as loadFields for operations: constructors and declared methods are merged into one
   * list, constructors first, then filtered and optionally sorted together, so with sorting on
   * constructors land among the methods by name. Static methods are underlined and abstract ones
   * oblique, and a method that is both gets both.
   */
  protected void loadMethods( ModelerContext context, JavaClass jClass, ListShape methodListShape, IlvGraphic graphic)
  {
    ModelerConfig config = ModelerConfig.getConfig( graphic );
    
    ElementReferenceFactory elementReferenceFactory = (ElementReferenceFactory)config.getExtension( ElementReferenceFactory.class );
    
    JavaMemberSignatureHelper jMemberSigHelper = (JavaMemberSignatureHelper)config.getExtension( JavaMethodSignatureHelper.class );
      
    PreferenceStore prefs = ((PreferencesProvider) config.getExtension( PreferencesProvider.class )).getPreferenceStore( graphic );

    jMemberSigHelper.setPreferences( prefs );

    List allMethods = new ArrayList();
    
    allMethods.addAll( jClass.getDeclaredConstructors() );
    allMethods.addAll( jClass.getDeclaredMethods() );

    // Filter by master Eye ...
    List visMeths = filterMethsByPrefs( allMethods, prefs );

    boolean sortAlpha = true;
    
    if ( prefs != null )
    {
      sortAlpha = PreferencesUtil.checkBoolean( prefs, UMLPreferences.SORT_OPERATIONS_ALPHA );
    }
    if ( sortAlpha ) {
      orderByAlpha( visMeths );
    }
    
    // Add method List Shapes
    Font savedFont = methodListShape.getShapeFont();
    
    methodListShape.removeMembers();
    
    Iterator iterator = visMeths.iterator(); 
    
    while ( iterator.hasNext() )
    {
      JavaMethod jMethod = (JavaMethod)iterator.next();      
      // Synthetic methods survive filtering and sorting but are left out here.
      if ( !jMethod.isSynthetic() )
      {
        String methodLine = jMemberSigHelper.getSignature( jMethod );
        ListShapeMember lsMember = methodListShape.addRow( null, methodLine );
      
        Font font = getStyledFont( savedFont, jMethod.isStatic(), jMethod.isAbstract() );
          
        lsMember.setFont( font );

        context.getExtension( ElementReferenceManager.class )
          .setElementReference( elementReferenceFactory.createFromElement( jMethod ), lsMember);
        
      }
    }
    methodListShape.doLayout();
  }


  /**
   * Lists the member classes of the class as text rows prefixed by their kind; any declared class
   * for which isMemberClass is false gets no row. Example: a member interface Listener gives the
   * row Interface Listener, a member enum Kind gives Enum Kind, and any other member class gives
   * Class plus its name. No filtering or sorting is applied.
   */
  protected void loadInnerClasses( ModelerContext context, JavaClass jClass, ListShape innerListShape, IlvGraphic graphic)
  {
    ModelerConfig config = ModelerConfig.getConfig( graphic );
    
    ElementReferenceFactory elementReferenceFactory = (ElementReferenceFactory)config.getExtension( ElementReferenceFactory.class );

    // Add inner class List Shapes
    innerListShape.removeMembers();
    
    Collection jInners = jClass.getDeclaredClasses();
    
    Iterator iterator = jInners.iterator();
    
    while ( iterator.hasNext() )
    {
      JavaClass jInner = (JavaClass)iterator.next();
      
      if ( jInner.isMemberClass() )
      {
        String jInnerLine = "Class ";
        
        // Interface is tested before enum, so the first matching kind wins and Class stays the
        // fallback.
        if ( jInner.isInterface() )
        {
          jInnerLine = "Interface ";
        }
        else if ( jInner.isEnum() )
        {
          jInnerLine = "Enum ";
        }
        jInnerLine = jInnerLine + JOTManipulationUtil.buildUnqualifiedClassName( jInner );
        ListShapeMember lsMember = innerListShape.addRow( null, jInnerLine );
        
      context.getExtension( ElementReferenceManager.class )
          .setElementReference( elementReferenceFactory.createFromElement( jInner ), lsMember);
      
      }
    }
    innerListShape.doLayout();
  }


  /**
   * Unlike loadInnerClasses, every declared class gets a reference here, member or not; the
   * references are handed to verifyInternalShapeList, which works against this graphic as an
   * IlvGrapher.
   */
  protected void loadInnerClassesInExpanded( ModelerContext context, JavaClass jClass, IlvGraphic graphic)
  {
    ModelerConfig config = ModelerConfig.getConfig( graphic );
    
    ElementReferenceFactory elementReferenceFactory = (ElementReferenceFactory)config.getExtension( ElementReferenceFactory.class );

    // Inner Classes
    Collection jInners = jClass.getDeclaredClasses();
    
    // The array is sized from the collection up front and filled in iteration order, one slot per
    // declared class.
    ElementReference[] refs = new JavaClassElementReference[jInners.size()];

    Iterator iterator = jInners.iterator();
    int i=0;
    while ( iterator.hasNext() )
    {
      JavaClass jInner = (JavaClass)iterator.next();
      ElementReference ref = elementReferenceFactory.createFromElement( jInner );
      refs[i++] = ref;
    }

    // A failure while syncing nested shapes is printed and swallowed, so updateGraphic still goes
    // on to reconcile edges and listeners.
    try
    {
      verifyInternalShapeList( context, (IlvGrapher)graphic, refs );
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }


  // OVERRIDE
  protected void loadAdditionalCompartments( ModelerContext context, JavaClass jClass, IlvGraphic graphic )
  {
    // Subclasses override if more compartments ...
  }

  /**
   * Assumes only one switch per decision.
   */
  protected List filterFieldsByPrefs( Collection jMembers, PreferenceStore prefs )
  {
    // Are all elements represented by a visual shape?
    boolean showStatics = true;    
    // Visibility flags are indexed public, protected, package-private, private as
    // visibilityAllowed reads them; they start all false, so without a preference store no member
    // passes the visibility test and the result is empty.
    boolean[] allowedVisibility = {false, false, false, false};
    
    // Is there an exclude filter?
    Pattern nameMatcher = PreferencesUtil.fetchRE( prefs, UMLPreferences.ATTRIBUTE_EXCLUDE_FILTER );
    
    // showStatics and the visibility flags are read only from a non-null store, while the exclude
    // pattern is fetched before that check.
    if ( prefs != null )
    {
      showStatics =  PreferencesUtil.checkBoolean( prefs, UMLPreferences.SHOW_ATTRIBUTE_STATIC );
      PreferencesUtil.fetchAllowedVisibility( prefs, UMLPreferences.ATTRIBUTE_VISIBILITY_FILTER, allowedVisibility );
    }

    // The output keeps the input order; any sorting is done afterwards by the caller.
    List visMembers = new ArrayList( jMembers.size() );

    Iterator iterator = jMembers.iterator(); 
    while ( iterator.hasNext() )
    {
      JavaMember jMember = (JavaMember)iterator.next();
      
      boolean skip = false;
    
      // A static member is hidden when statics are off, and any member whose visibility flag is
      // false is hidden.
      if ( (jMember.isStatic() && !showStatics) || !visibilityAllowed( jMember, allowedVisibility ) )
      {
        skip = true;
      }
      // The exclude pattern uses matches, so it must cover the whole name: serial.* hides
      // serialVersionUID, while serial alone hides only a member named exactly serial.
      if ( !skip && nameMatcher != null )
      {
        skip = nameMatcher.matcher( jMember.getName() ).matches();
      }
      if ( !skip )
      {
        visMembers.add( jMember );
      }
    }
    return visMembers;
  }

  /**
   * Assumes only one switch per decision.
   */
  protected List filterMethsByPrefs( Collection jMembers, PreferenceStore prefs )
  {
    // Are all elements represented by a visual shape?
    boolean showStatics = true;    
    // Same rules as filterFieldsByPrefs, read from the operation preferences instead of the
    // attribute ones.
    boolean[] allowedVisibility = {false, false, false, false};
    
    // Is there an exclude filter?
    Pattern nameMatcher = PreferencesUtil.fetchRE( prefs, UMLPreferences.OPERATION_EXCLUDE_FILTER );

    if ( prefs != null)
    {
      showStatics =  PreferencesUtil.checkBoolean( prefs, UMLPreferences.SHOW_OPERATION_STATIC );
      PreferencesUtil.fetchAllowedVisibility( prefs, UMLPreferences.OPERATION_VISIBILITY_FILTER, allowedVisibility ); 
    }
    
    List visMembers = new ArrayList( jMembers.size() );
    
    Iterator iterator = jMembers.iterator(); 
    while ( iterator.hasNext() )
    {
      JavaMember jMember = (JavaMember)iterator.next();
      
      boolean skip = false;
    
      if ( (jMember.isStatic() && !showStatics) || !visibilityAllowed( jMember, allowedVisibility ) )
      {
        skip = true;
      }
      if ( !skip && nameMatcher != null )
      {
        // Whole-name match again: get.* hides getName, while get alone hides only a method named
        // get.
        skip = nameMatcher.matcher( jMember.getName() ).matches();
      }
      if ( !skip )
      {
        visMembers.add( jMember );
      }
    }
    return visMembers;
  }

  /**
   * Order by alpha should only be used when required. It is an O(nlog(n)) overhead.
   * Use when required, i.e. as per the SORT_ATTRIBUTES_ALPHA, SORT_OPERATIONS_ALPHA
   * preference.
   * 
   * @param jMembers the members to sort in place by name
   */
  protected void orderByAlpha( List jMembers )
  {
    // Order in Alphabetical order if required.
    // This is the std mod sort mechanism.
    Collections.sort(jMembers, new Comparator(){
      // Every element must implement JavaHasName or the cast throws during the sort.
      @Override
      public int compare(Object o1, Object o2) {
        JavaHasName j1 = (JavaHasName) o1;
        JavaHasName j2 = (JavaHasName) o2;
        // String.compareTo orders by UTF-16 code unit, so the sort is case-sensitive: Zeta sorts
        // before alpha because upper-case letters come first. Equal names, such as overloads,
        // compare as 0, and Collections.sort is stable, so they keep their prior relative order.
        return j1.getName().compareTo(j2.getName());
      }
    });
  }

  /**
   * A member passes when the flag for its own visibility is set: index 3 private, 2
   * package-private, 1 protected, 0 public. Example: with flags true, false, false, false only
   * public members pass.
   */
  protected static boolean visibilityAllowed( JavaMember jMember, boolean[] allowedVisibility )
  {
    if ( (jMember.isPrivate() && allowedVisibility[3])
         || (jMember.isPackagePrivate() && allowedVisibility[2])
         || (jMember.isProtected() && allowedVisibility[1])
         || (jMember.isPublic() && allowedVisibility[0]) ) 
    {
      return true;
    }
    return false;
  }

  /**
   * Returns the input font untouched for a plain member; otherwise builds a new Font from the
   * original's attributes, adding underline for static and oblique posture for abstract, so a
   * static abstract member gets both.
   */
  private Font getStyledFont( Font origFont, boolean staticFlag, boolean abstractFlag )
  {
    if ( !staticFlag && !abstractFlag )
    {
      return origFont;
    }      
    else
    {
      Map<TextAttribute, Object> fontAttr = (Map<TextAttribute, Object>) origFont.getAttributes();
      if ( staticFlag )
      {
        fontAttr.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
      }
      if ( abstractFlag )
      {
        fontAttr.put( TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE );
      }
      return new Font( fontAttr );
    } 
  }


  /**
   * Reconciles the outgoing links of this shape with the class's supertypes and fields. Existing
   * links are sorted into three maps keyed by each link's element reference, then each handler
   * takes from its map the references it still expects, creates the ones it did not find and
   * deletes what is left.
   */
  protected void dealWithEdges( ModelerContext context, JavaClass jClass, IlvGraphic graphic, MediationEvent event )
  {
    ElementReference myRef = ElementReferenceManager.getElementReference( graphic );
    
    // Links are looked up only from this graphic, so links ending at it are not touched here.
    IlvGrapher grapher = (IlvGrapher)ManagerUtil.getManager( graphic );
    
    IlvGraphicEnumeration linksEnum = grapher.getLinksFrom( graphic );
    
    HashMap<ElementReference, IlvLinkImage> extRefsLinkMap = new HashMap<ElementReference, IlvLinkImage>();
    HashMap<ElementReference, IlvLinkImage> impRefsLinkMap = new HashMap<ElementReference, IlvLinkImage>();
    HashMap<ElementReference, IlvLinkImage> assocRefs = new HashMap<ElementReference, IlvLinkImage>();
    
    // The four interest maps are fetched once and passed down, so every handler registers interest
    // under the same event kinds: diagram add, reparent, semantic create and reference change.
    MediationManager mediationManager = context.getExtension( MediationManager.class );
    InterestMap addMap = mediationManager.getInterestMap( ModelerGraphicBridge.DIAGRAM_ADD );
    InterestMap reparentMap = mediationManager.getInterestMap( ModelerGraphicBridge.GRAPHIC_PARENT_CHANGE );
    InterestMap createMap = mediationManager.getInterestMap( MediationManager.SEMANTIC_CREATE );
    InterestMap erChangeMap = mediationManager.getInterestMap( MediationManager.SEMANTIC_ER_CHANGE );
    
    // populate with current links.
    while ( linksEnum.hasMoreElements() )
    {
      IlvLinkImage link = (IlvLinkImage)linksEnum.nextElement();
      ElementReference ref = ElementReferenceManager.getElementReference( link );
      
      // Links of any other type match no branch, stay out of the maps and are therefore never
      // removed here. An interface's JIDEXT links go to the implements map because
      // dealWithInheritFromInterfaces is the handler that expects JIDEXT edges for an interface.
      if ( "JIDEXT".equals( ref.getType() ) ) 
      {
        // JIDEXT, The arrow points to the parent class when not an interface
        // or for an interface we have a list of what its extending.
        if ( jClass.isInterface() )
        {
          impRefsLinkMap.put( ref, link );
        }
        else
        {
          extRefsLinkMap.put( ref, link );
        }
      }
      else if (  "JIDIMP".equals( ref.getType() ) ) 
      {
        // JIDIMP, the arrow points to the interface
        impRefsLinkMap.put( ref, link );
      }
      else if (  "JIDA".equals( ref.getType() ) ) 
      {
        // JIDA, uni-directional association, arrow points to the 
        // target 
        assocRefs.put( ref, link );
      }
    }

    // These come from the context, while the loaders above take their factory from the graphic's
    // config.
    ElementReferenceFactory eRefFactory = context.getExtension( ElementReferenceFactory.class );
    ModelerGraphicBridge bridge = context.getExtension( ModelerGraphicBridge.class );

    // 1. First May need to add extends, delete implements ..
    dealWithExtends( graphic, jClass, context, eRefFactory, 
                     bridge, addMap, reparentMap, createMap, erChangeMap, 
                     myRef, extRefsLinkMap);

    // 2. Second May need to add Inheritance from interfaces, or Interface
    // Extension
    dealWithInheritFromInterfaces( graphic, jClass, context, eRefFactory, 
                                   bridge, addMap, reparentMap, createMap, erChangeMap, 
                                   myRef, impRefsLinkMap);
    
    // 3. Next May need to add associations, or Delete
    dealWithAssociations( graphic, jClass, context, eRefFactory, bridge,
                          addMap, reparentMap, createMap, erChangeMap, 
                          myRef, assocRefs); 
  } // dealWithEdges(...)


  /**
   * Works out the single extends edge the class should have. With a source element the superclass
   * comes from the source reference: a resolved type builds the edge from both classes, an
   * unresolved one from the class's qualified name and the simplified unresolved name, with the
   * target built as a string creation from that name. Without a source element getSuperclass is
   * used. When neither path yields a superclass no edge is expected and every existing one is
   * deleted.
   */
  protected void dealWithExtends( IlvGraphic graphic, JavaClass jClass, ModelerContext context, 
                                  ElementReferenceFactory eRefFactory, ModelerGraphicBridge bridge, InterestMap addMap,
                                  InterestMap reparentMap, InterestMap createMap, InterestMap erChangeMap, 
                                  ElementReference myRef, HashMap<ElementReference, IlvLinkImage> extRefsLinkMap )
  {
    ElementReference newExtRef = null;
    ElementReference superRef = null;
    
    Context ideContext = context.getIdeContext();
    
    SourceClass sClass = (SourceClass)jClass.getSourceElement();
    
    if ( sClass != null )
    {
      SourceTypeReference superClassRef = sClass.getSourceSuperclass();
      
      if ( superClassRef != null )
      {
        JavaType rSuperType = superClassRef.getResolvedType();
        
        if ( rSuperType != null )
        {
          // Find out if the link exists already 
          newExtRef = eRefFactory.createFromElement( new JavaEdgeID( jClass, (JavaClass)rSuperType, "JIDEXT", ideContext.getProject() ) );
          superRef = eRefFactory.createFromElement( rSuperType );
        }
        else
        {
          UnresolvedType uSuperType = superClassRef.getUnresolvedType();
          String uSuperTypeName = uSuperType.getSimplifiedName();
          // Find out if the link exists already 
          newExtRef = eRefFactory.createFromElement( new JavaEdgeID( jClass.getQualifiedName(), uSuperTypeName, 
                                                                     "JIDEXT", ideContext.getProject() ) );
          superRef = eRefFactory.createFromElement( JavaClassElementReference.createStringCreation( uSuperTypeName, "JCR;;JIDC;;" ) );
        }
      }
    }
    else
    {
      JavaType superType = jClass.getSuperclass();
      
      if ( superType != null )
      {
        newExtRef = eRefFactory.createFromElement( new JavaEdgeID( jClass, (JavaClass)superType, "JIDEXT", ideContext.getProject() ) );
        superRef = eRefFactory.createFromElement( superType );
      }
    }
    
    if (newExtRef != null)
    {
      // An existing matching link is taken out of the map and kept; only when none was found is
      // the connection created.
      if ( extRefsLinkMap.remove( newExtRef ) == null )
      {
        // need to create the link
        bridge.verifyConnections( new ElementReference[]{newExtRef} );
      }
    }
    
    // Remove any extends links left over
    bridge.removeGraphics( extRefsLinkMap.values() );
  
    // Add InterestMap for Parent if one exists.
    if ( superRef != null )
    {
      // Interest in the superclass reference is registered under all four event kinds, for
      // resolved and unresolved supertypes alike.
      addMap.registerInterest( graphic, myRef, superRef );
      reparentMap.registerInterest( graphic, myRef, superRef );
      createMap.registerInterest( graphic, myRef, superRef );
      erChangeMap.registerInterest( graphic, myRef, superRef );
    }
  } // dealWithExtends(...)


  /**
   * Same reconcile pattern for the interfaces a class implements or an interface extends, where
   * several edges are possible. New edges are gathered in refsToAdd and created in one batch after
   * the leftovers in the map are removed.
   */
  protected void dealWithInheritFromInterfaces( IlvGraphic graphic, JavaClass jClass, ModelerContext context, 
                                                ElementReferenceFactory eRefFactory, ModelerGraphicBridge bridge, InterestMap addMap,
                                                InterestMap reparentMap, InterestMap createMap, InterestMap erChangeMap, 
                                                ElementReference myRef, HashMap<ElementReference, IlvLinkImage> impRefsLinkMap )
  {
    Context ideContext = context.getIdeContext();
    
    SourceClass sClass = (SourceClass)jClass.getSourceElement();
    
    ArrayList<ElementReference> refsToAdd = new ArrayList<ElementReference>( impRefsLinkMap.size() );
    
    // in an interface the implements arrow becomes an extends.
    String edgeType = "JIDIMP";
    
    // For an interface the expected edges use the JIDEXT type, matching how dealWithEdges bucketed
    // its links.
    if ( jClass.isInterface() )
    {
      edgeType = "JIDEXT";
    }
    if ( sClass != null )
    {
      Collection interfaces = sClass.getSourceInterfaces();
      Iterator intsIte = interfaces.iterator();
      
      while ( intsIte.hasNext() )
      {
        SourceTypeReference intRef = (SourceTypeReference)intsIte.next();
        JavaType interfaceClass = intRef.getResolvedType();
        ElementReference impRef = null;
        ElementReference interfaceRef = null;
        if ( interfaceClass != null )
        {
          // Find out if the link exists already 
          impRef = eRefFactory.createFromElement( new JavaEdgeID( jClass, (JavaClass)interfaceClass, edgeType, ideContext.getProject() ) );
          interfaceRef = eRefFactory.createFromElement( interfaceClass );
        }
        else
        {
          // assume same package
          String uSuperTypeName = jClass.getPackageName() + '.' + intRef.getName();
          
          // Find out if the link exists already 
          impRef = eRefFactory.createFromElement( new JavaEdgeID( jClass.getQualifiedName(), uSuperTypeName, edgeType, ideContext.getProject() ) );
          // Example: in package p an unresolved interface written as Listener gives p.Listener,
          // used both in the edge ID and in the string-created target reference.
          interfaceRef = eRefFactory.createFromElement( JavaClassElementReference.createStringCreation( uSuperTypeName, "JCR;;JIDI;;" ) );
        }
        if (impRef != null)
        {
          if ( impRefsLinkMap.remove( impRef ) == null )
          {
            // need to create the link
            refsToAdd.add( impRef );
          }            
        }
        if (interfaceRef != null)
        {
          // Add InterestMap for Parent if one exists.  
          addMap.registerInterest( graphic, myRef, interfaceRef );
          reparentMap.registerInterest( graphic, myRef, interfaceRef );
          createMap.registerInterest( graphic, myRef, interfaceRef );
          erChangeMap.registerInterest( graphic, myRef, interfaceRef );
        }
      }
    }
    else
    {
      // Without a source element the interfaces come from getInterfaces; null entries are skipped
      // and each type is cast to JavaClass.
      Collection interfaces = jClass.getInterfaces();
      Iterator intsIte = interfaces.iterator();
      
      while ( intsIte.hasNext() )
      {
        JavaType interfaceClass = (JavaType)intsIte.next();
        
        if ( interfaceClass != null )
        {
          ElementReference impRef = eRefFactory.createFromElement( new JavaEdgeID( jClass, (JavaClass)interfaceClass, edgeType, ideContext.getProject() ) );
          
          if ( impRefsLinkMap.remove( impRef ) == null )
          {
            refsToAdd.add( impRef );
          }
          ElementReference interfaceRef = eRefFactory.createFromElement( interfaceClass );
          // Add InterestMap for Parent if one exists.  
          addMap.registerInterest( graphic, myRef, interfaceRef );
          reparentMap.registerInterest( graphic, myRef, interfaceRef );
          createMap.registerInterest( graphic, myRef, interfaceRef );
          erChangeMap.registerInterest( graphic, myRef, interfaceRef );
        }
      }
    }

    // Remove any implements links which are leftover
    // or Interface Extension
    if ( impRefsLinkMap.size() > 0 )
    {
      bridge.removeGraphics( impRefsLinkMap.values() );
    }      
    if ( refsToAdd.size() > 0 )
    {
      // Creation is batched and runs only after the removals.
      bridge.verifyConnections( refsToAdd );
    }
  } // dealWithInheritFromInterfaces(...)


  protected void dealWithAssociations( IlvGraphic graphic, JavaClass jClass, ModelerContext context, 
                                       ElementReferenceFactory eRefFactory, ModelerGraphicBridge bridge, InterestMap addMap,
                                       InterestMap reparentMap, InterestMap createMap, InterestMap erChangeMap, 
                                       ElementReference myRef, HashMap<ElementReference, IlvLinkImage> assocRefs )
  {
    HashSet<ElementReference> assocsToAdd = new HashSet<ElementReference>( assocRefs.size() );
    
    HashSet<ElementReference> assocsToUpdate = new HashSet<ElementReference>( assocRefs.size() );
    
    Context ideContext = context.getIdeContext();
    
    Collection jFields = jClass.getDeclaredFields();
    Iterator jFieldIte = jFields.iterator();
    while ( jFieldIte.hasNext() )
    {
      JavaField jField = (JavaField)jFieldIte.next();
      if ( !jField.isEnumConstant() )
      {
        // A field without a source element yields no association reference, so it neither adds,
        // keeps nor updates a link.
        SourceFieldVariable sFieldVar = (SourceFieldVariable)jField.getSourceElement();
        ElementReference assocRef = null;
        ElementReference dstRef = null;

        if ( sFieldVar != null )
        {
          assocRef = eRefFactory.createFromElement( new JavaAssociationID( sFieldVar, ideContext.getProject() ) );
          
          dstRef = JavaModelerReferenceUtil.createOtherEndReference( sFieldVar, ideContext.getProject(), eRefFactory  );
      
          if (dstRef != null)
          {
            // Add InterestMap for Parent if one exists.  
            addMap.registerInterest( graphic, myRef, dstRef );
            reparentMap.registerInterest( graphic, myRef, dstRef );
            createMap.registerInterest( graphic, myRef, dstRef );
            erChangeMap.registerInterest( graphic, myRef, dstRef );
          }
        }
        
        if ( assocRef != null )
        {
          if ( !assocRefs.containsKey( assocRef ) ) 
          {
            if ( !isAttributeOnly( sFieldVar ) )
            {
              assocsToAdd.add( assocRef );
            }
          }
          else
          {
            // Check in on link, the link must orig be unidirectional
            boolean updateable = true;
            
            // For an existing link the drawn target is compared with the expected other end. A
            // different class target marks the link not updateable and queues the reference for
            // creation, so the link stays in assocRefs and is deleted below; a target whose
            // reference is not a JavaClassElementReference leaves the link updateable.
            IlvLinkImage link = assocRefs.get( assocRef );
            IlvGraphic toGraph = link.getTo();
            ElementReference toRef = ElementReferenceManager.getElementReference( toGraph );

            if ( toRef instanceof JavaClassElementReference )
            {
              if ( toRef.equals( dstRef ) )
              {
                updateable = true;
              }
              else
              {
                updateable = false;
                assocsToAdd.add( assocRef );
              }
            }
            
            // A field tagged @attribute keeps its link in assocRefs, so the existing association
            // is deleted and the field shows only as an attribute.
            if ( isAttributeOnly( sFieldVar ) )
            {
              updateable = false;
            }
            
            // Taking the reference out of assocRefs is what saves the link from deletion; it is
            // then reported as updated.
            if ( updateable )
            {
              assocRefs.remove( assocRef );
              assocsToUpdate.add( assocRef );
            }
          }        
        }
      }
    }
    MediationManager mManager = context.getExtension( MediationManager.class );
    // Order: removals first, then the update event, then new connections.
    if ( assocRefs.size() > 0 )
    {
      // Delete any remaining unidirectional associations
      bridge.removeGraphics( assocRefs.values() );
    }
    if ( assocsToUpdate.size() > 0 )
    {
      // All kept associations go out in one MediationEvent whose source is this class's reference
      // and whose payload is the set of association references.
      mManager.postMediationEvents( new SimpleMediationEvent[] {
          new MediationEvent( myRef, MediationManager.SEMANTIC_UPDATE, assocsToUpdate, null )
      }); 
    }
    if ( assocsToAdd.size() > 0  )
    {
      // Add any new unidirectional associations
      bridge.verifyConnections( assocsToAdd );
    }  
  } // dealWithAssociations(...)
  
  
  private boolean isAttributeOnly(SourceFieldVariable sFieldVar)
  {
    SourceDocComment dComment = sFieldVar.getDocComment();
    
    // Check if an attribute only (no association will be generated in this case)
    if ( dComment != null && dComment.findTags("@attribute").size() > 0 )
    {
      return true;
    }
    return false;
  }
  
}
