// Stand-in for the IDE's oracle.jdeveloper.refactoring.model.URLRefactoringHandler, written from what the plug-in calls.
package oracle.jdeveloper.refactoring.model;

import java.net.URL;
import java.util.HashSet;

import oracle.ide.model.Project;

public abstract class URLRefactoringHandler {
    public abstract HashSet chooseURLs(SearchOperation operation, Project project, ProgressIndicator progress);

    public abstract UsageModel findUsages(SearchOperation operation, Project project, URL[] urls, ProgressIndicator progress);

    public abstract boolean doChanges(SearchOperation operation, UsageModel usages, Project project);
}
