// Stand-in for the IDE's oracle.ide.Ide, written from what the plug-in calls.
package oracle.ide;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import oracle.ide.model.Project;

public class Ide {
    private static final Map<String, Integer> cmdIds = new HashMap<>();
    private static final List<String> cmdNames = new ArrayList<>();
    private static final List<IdeListener> listeners = new ArrayList<>();
    private static final Map<String, Element> diagramTypes = new HashMap<>();
    private static final IdeMainWindow mainWindow = new IdeMainWindow();
    private static Project activeProject;
    private static boolean started;

    /** Loads every META-INF/extension.xml on the classpath: add-ins, preference defaults, diagram types. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (URL url : Collections.list(Ide.class.getClassLoader().getResources("META-INF/extension.xml"))) {
                Element root;
                try (InputStream in = url.openStream()) {
                    root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                }
                NodeList items = root.getElementsByTagName("*");
                for (int i = 0; i < items.getLength(); i++) {
                    Element item = (Element) items.item(i);
                    switch (item.getTagName()) {
                        case "addin" -> ((Addin) newInstance(item.getAttribute("class"))).initialize();
                        case "preference-defaults" -> newInstance(item.getAttribute("class"));
                        case "diagram-type" -> diagramTypes.put(item.getAttribute("id"), item);
                        default -> { }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the extension manifest", e);
        }
        IdeEvent event = new IdeEvent();
        for (IdeListener listener : new ArrayList<>(listeners)) {
            listener.addinsLoaded(event);
        }
    }

    /** Runs a user action on the event thread as the IDE does, then the runnables it left there (invokeLater). */
    @SuppressWarnings("unchecked")
    public static <T> T perform(Callable<T> action) throws Exception {
        if (EventQueue.isDispatchThread()) {
            return action.call();
        }
        Object[] out = new Object[2];
        EventQueue.invokeAndWait(() -> {
            try {
                out[0] = action.call();
            } catch (Throwable t) {
                out[1] = t;
            }
        });
        do {
            EventQueue.invokeAndWait(() -> { });
        } while (Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null);
        if (out[1] instanceof Exception e) {
            throw e;
        } else if (out[1] instanceof Error e) {
            throw e;
        }
        return (T) out[0];
    }

    public static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /** The manifest entry of a diagram type (its component, root config and configs), or null. */
    public static Element getDiagramType(String id) {
        return diagramTypes.get(id);
    }

    /** Opens a project on a folder of Java sources and makes it the active project. */
    public static Project openProject(File folder) throws Exception {
        String url = folder.getAbsoluteFile().toURI().toString();
        Project project = new Project(new URL(url.endsWith("/") ? url : url + "/"));
        setActiveProject(project);
        return project;
    }

    public static synchronized int findOrCreateCmdID(String name) {
        return cmdIds.computeIfAbsent(name, n -> { cmdNames.add(n); return cmdNames.size(); });
    }

    public static synchronized String findCmdName(int id) {
        return id > 0 && id <= cmdNames.size() ? cmdNames.get(id - 1) : null;
    }

    public static void addIdeListener(IdeListener listener) {
        listeners.add(listener);
    }

    public static IdeMainWindow getMainWindow() {
        return mainWindow;
    }

    public static Project getActiveProject() {
        return activeProject;
    }

    public static void setActiveProject(Project project) {
        activeProject = project;
    }
}
