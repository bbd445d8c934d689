package oracle.jdeveloper.javamodeler.config.creator;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvManager;

import java.awt.EventQueue;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;

import oracle.bm.commonIde.data.project.ModelerProjectSettings;
import oracle.diagram.framework.interaction.InPlaceEditContext;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.javamodeler.JavaModelerUtil;
import oracle.jdeveloper.javamodeler.config.JavaClassifierConfig;
import oracle.jdeveloper.javamodeler.ref.JavaClassElementReference;
import oracle.jdeveloper.javamodeler.ref.JavaElementReference;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.modeler.config.ModelerContext;
import oracle.modeler.mediation.MediationEvent;
import oracle.modeler.mediation.MediationManager;
import oracle.modeler.mediation.SimpleMediationEvent;
import oracle.modeler.ref.ElementReference;
import oracle.modeler.ref.ElementReferenceFactory;
import oracle.modeler.ref.ElementReferenceManager;
import oracle.modeler.shape.config.CreateContext;
import oracle.modeler.shape.config.SemanticModelCreator;
import oracle.modeler.shape.edit.ModelerEditInteractor;

/**
 * Base for diagram creators of Java classifiers. Subclasses give the name seed, the element
 * instance and the creation type. This class picks a free name, binds a temporary reference to the
 * new graphic and starts name editing.
 */
public abstract class JavaClassifierSemanticCreator implements SemanticModelCreator {

  private JavaClassifierConfig _config;

  public JavaClassifierSemanticCreator(JavaClassifierConfig jConfig) {
    _config = jConfig;
  }

  @Override
  public void attachModel(CreateContext createContext) {
    IlvGraphic parentGraphic = createContext.getParentGraphic();

    // A parent whose reference is a Java element means the shape was dropped inside a classifier,
    // so the new one is nested in it. Any other parent, including one with no reference, gives an
    // outer class.
    ElementReference eRef = ElementReferenceManager.getElementReference(parentGraphic);
    if (eRef instanceof JavaElementReference) {
      // creating an inner/nested class
      createInnerClass(createContext, (JavaElementReference)eRef);
    } else {
      // creating an outer class
      createDeferedOuterClass(createContext);
    }
  }


  /**
   * Registers a temporary element reference with a unique name for a new
   * outer class and starts in place editing of its name.
   * @param createContext
   */
  protected void createDeferedOuterClass(CreateContext createContext) {
    Context ideContext = createContext.getIdeContext();
    JavaManager jotManager = JavaManager.getJavaManager(ideContext.getProject());
    JavaProject jProject = JavaProject.getInstance(ideContext.getProject());
    URL diagramNodeURL = createContext.getIdeContext().getNode().getURL();
    // Retrieve package default from diagram path where it resides. If not, use the most recent package of the project.
    String defaultPackage = getPackagePath(ideContext.getProject(), diagramNodeURL);
    // The diagram's own folder takes precedence. A null or empty package path falls back to the
    // project's most recent package.
    if (defaultPackage == null || defaultPackage.isEmpty()) {
      defaultPackage = jProject.getMostRecentPackage();
    }
    String name = getNameSeed();
    String initName = defaultPackage + '.' + name;
    //find a unique name
    int val = 1;
    // Probes suffixes from 1 upward and stops at the first name the JavaManager does not know. For
    // example, with package p.q where p.q.Class1 exists, the result is p.q.Class2.
    while(jotManager.getClass(initName + val) != null) {
      val++;
    }
    String fullName = initName + val;
    // The short name gets the same suffix, so it always equals the last segment of fullName.
    name = name + val;
    // Resolve the source file URL for the new class
    JavaClass jClass = jotManager.getSourceClass(fullName);
    if (jClass == null) {
      URL jFileURL = JavaModelerUtil.getFileURLFromName(ideContext.getProject(), fullName);
      if (jFileURL == null) {
        String path = PathsConfiguration.getInstance(ideContext.getProject()).getProjectSourcePath().getEntries()[0].toString();
        try {
          String fDefaultPackage = defaultPackage.replace('.', '/');
          jFileURL = new URL(path + fDefaultPackage + "/" + name + ".java");
        } 
        catch (MalformedURLException muexc) {
          muexc.printStackTrace();
        }
      }
    }


    ModelerContext modelerContext = createContext.getModelerContext();
    ElementReferenceFactory elementReferenceFactory =
      modelerContext.getExtension(ElementReferenceFactory.class);

    // register the element reference
    final ElementReference elementRef =
      elementReferenceFactory.createFromElement(JavaClassElementReference.createStringCreation("TMP;;" + fullName, 
                                                                                               getCreationType()));
    IlvGraphic graphic = createContext.getGraphic();
    ElementReferenceManager elementReferenceManager =
      modelerContext.getExtension(ElementReferenceManager.class);
    // Bound before the SEMANTIC_CREATE event below, so the graphic already carries its reference
    // when the event is posted.
    elementReferenceManager.setElementReference(elementRef, graphic);

    // Notify mediation that the graphic now has a semantic element
    HashSet<IlvGraphic> mediationSet = new HashSet<IlvGraphic>();
    mediationSet.add(graphic);
    MediationManager mediationManager =
      modelerContext.getExtension(MediationManager.class);
    mediationManager.postMediationEvents(new SimpleMediationEvent[] { new MediationEvent(null, MediationManager.SEMANTIC_CREATE, null, mediationSet) });

    // Add in place editing use to enter name
    IlvGraphic nameGraphic = ((IlvGraphicBag)graphic).getObject("name");
    InPlaceEditContext inPlaceEditContext =
      new InPlaceEditContext((IlvManager)createContext.getParentGraphic(), graphic, nameGraphic);
    inPlaceEditContext.setProperty("CreateContext", createContext);
    final ModelerEditInteractor interactor = new ModelerEditInteractor(inPlaceEditContext);
    // use invokeLater so the editor starts after the graphic creation
    EventQueue.invokeLater(new Runnable() {
        public void run() {
          createContext.getView().pushInteractor(interactor);
        }
      });

  }



  /**
   * Registers a temporary element reference with a unique name for a new
   * nested class of the referenced class and starts in place editing of its name.
   * @param createContext
   * @param eRef reference to the enclosing class
   */
  protected void createInnerClass(CreateContext createContext, JavaElementReference eRef) {
    String name = getNameSeed();
    // eRef must resolve to a JavaClass here, because the loop below calls it directly.
    JavaClass jClass = (JavaClass)eRef.get(createContext.getIdeContext());
    int val = 1;
    // Unlike the outer case, uniqueness is checked only among this class's nested classes, by
    // simple name. For example, if Outer already has Class1, the new one is Class2.
    while(jClass.getClass(name + val) != null) {
      val++;
    }

    SourceClass sClass = (SourceClass)jClass.getSourceElement();
    // When the enclosing class has no source element, no reference is registered and no editor
    // starts.
    if (sClass != null) {
      // Dotted throughout. For example, package p, class Outer and suffix 1 give p.Outer.Class1;
      // the classes enclosing Outer are part of its qualified name.
      String fullName = jClass.getQualifiedName() + '.' + name + val;

      ModelerContext modelerContext = createContext.getModelerContext();
      ElementReferenceFactory elementReferenceFactory =
        modelerContext.getExtension(ElementReferenceFactory.class);
      // add in the required validation information as a temporary structure
      final JavaClassElementReference elementRef =
        (JavaClassElementReference)elementReferenceFactory.createFromElement(JavaClassElementReference.createStringCreation("TMP;;" + fullName,
                                                                                                                            getCreationType()));
      IlvGraphic graphic = createContext.getGraphic();
      // Only the nested case records the enclosing class's reference, under the key
      // ParentReference.
      elementRef.addProperty("ParentReference", eRef);
      ElementReferenceManager elementReferenceManager =
        modelerContext.getExtension(ElementReferenceManager.class);
      elementReferenceManager.setElementReference(elementRef, graphic);

      // Notify mediation that the graphic now has a semantic element
      HashSet<IlvGraphic> mediationSet = new HashSet<IlvGraphic>();
      mediationSet.add(graphic);
      MediationManager mediationManager =
        modelerContext.getExtension(MediationManager.class);
      mediationManager.postMediationEvents(new SimpleMediationEvent[] { new MediationEvent(null, MediationManager.SEMANTIC_CREATE, null, mediationSet) });

      // Add in place editing use to enter name
      IlvGraphic nameGraphic = ((IlvGraphicBag)graphic).getObject("name");
      InPlaceEditContext inPlaceEditContext =
        new InPlaceEditContext((IlvManager)createContext.getParentGraphic(), graphic, nameGraphic);
      inPlaceEditContext.setProperty("CreateContext", createContext);
      final ModelerEditInteractor interactor = new ModelerEditInteractor(inPlaceEditContext);
      // use invokeLater so the editor starts after the graphic creation
      EventQueue.invokeLater(new Runnable() {
          public void run() {
            createContext.getView().pushInteractor(interactor);
          }
        });
    }
  }

  /**
   * Returns the package path for the element represented by the URL, relative to the project modeler path.
   * @param project
   * @param elementPath - URL of the element
   * @return String of package path
   */
  public static String getPackagePath(Project project, URL elementPath) {
    URLPath modelerPath = ModelerProjectSettings.getSettings(project).getModelersPath();
    URL path = URLFileSystem.getParent(elementPath); // get directory of the element
    String packagePath = modelerPath.toRelativePath(path);
    // Drop the trailing slash so the package name has no trailing dot.
    if(packagePath.endsWith("/")) {
      packagePath = packagePath.substring(0, packagePath.length() - 1);
    }  
    return packagePath.replace('/', '.');
  }

  /**
   * Returns a new source element for the given simple name. Each subclass passes its own kind to
   * SourceFactory.createClass.
   */
  protected abstract SourceClass createElementInstance(SourceFactory sFactory, String name);

  /**
   * Prefix for generated names. A number starting at 1 is appended to it.
   */
  protected abstract String getNameSeed();

  /**
   * Added to the temporary reference string when a new element is registered.
   */
  protected abstract String getCreationType();



}
