// Stand-in for the IDE's oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria, written from what the plug-in calls.
package oracle.jdeveloper.refactoring.criteria;

import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.model.SearchCriteria;

public class MoveClassesCriteria implements SearchCriteria {
    public static final int SEARCH_TYPE = -2147483535;
    private final List<String> oldNames = new ArrayList<>();
    private final List<String> newNames = new ArrayList<>();

    public MoveClassesCriteria(boolean updateReferences, boolean preview, String oldDirectory, String newDirectory) {
    }

    /** One class to move or rename; its nested classes follow it (listed after it). */
    public void addClassMove(JavaManager manager, String oldPackage, String oldName, String newPackage, String newName) {
        String from = qualify(oldPackage, oldName);
        add(manager == null ? null : manager.getSourceClass(from), from, qualify(newPackage, newName));
    }

    private void add(JavaClass c, String from, String to) {
        oldNames.add(from);
        newNames.add(to);
        if (c != null) {
            for (JavaClass nested : c.getDeclaredClasses()) {
                add(nested, from + '.' + nested.getName(), to + '.' + nested.getName());
            }
        }
    }

    private static String qualify(String pkg, String name) {
        return pkg == null || pkg.isEmpty() ? name : pkg + '.' + name;
    }

    public String[] getFqOldClassesNames() {
        return oldNames.toArray(new String[0]);
    }

    public String[] getFqNewClassesNames() {
        return newNames.toArray(new String[0]);
    }

    @Override
    public int getSearchType() {
        return SEARCH_TYPE;
    }
}
