// Stand-in for the IDE's oracle.jdeveloper.refactoring.RefactoringManager, written from what the plug-in calls.
package oracle.jdeveloper.refactoring;

import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria;
import oracle.jdeveloper.refactoring.model.SearchOperation;
import oracle.jdeveloper.refactoring.model.URLRefactoringHandler;

public class RefactoringManager {
    private static final RefactoringManager INSTANCE = new RefactoringManager();
    private final Map<URLRefactoringHandler, Double> handlers = new HashMap<>();

    public static RefactoringManager getRefactoringManager() {
        return INSTANCE;
    }

    public void registerUrlHandler(URLRefactoringHandler handler, double priority) {
        handlers.put(handler, priority);
    }

    public void unregisterUrlHandler(URLRefactoringHandler handler) {
        handlers.remove(handler);
    }

    public void moveClasses(Context context, MoveClassesCriteria criteria, boolean preview) {
        Project project = context.getProject();
        SearchOperation operation = new SearchOperation(criteria);
        List<URLRefactoringHandler> ordered = new ArrayList<>(handlers.keySet());
        ordered.sort(Comparator.comparing(handlers::get));
        for (URLRefactoringHandler handler : ordered) {
            Set<?> urls = handler.chooseURLs(operation, project, null);
            if (urls != null) {
                handler.doChanges(operation, handler.findUsages(operation, project, urls.toArray(new URL[0]), null), project);
            }
        }
    }

    public void renameField(Context context, String className, String fieldType, String oldName, String newName) {
    }
}
