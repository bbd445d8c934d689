// Stand-in for the IDE's oracle.jdeveloper.refactoring.model.SearchOperation, written from what the plug-in calls.
package oracle.jdeveloper.refactoring.model;

import java.util.HashMap;
import java.util.Map;

public class SearchOperation {
    private final SearchCriteria criteria;
    private final Map<String, Object> properties = new HashMap<>();

    public SearchOperation(SearchCriteria criteria) {
        this.criteria = criteria;
    }

    public SearchCriteria getCriteria() {
        return criteria;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
