// Stand-in for the IDE's oracle.jdeveloper.refactoring.model.SearchCriteria, written from what the plug-in calls.
package oracle.jdeveloper.refactoring.model;

public interface SearchCriteria {
    int getSearchType();
}
