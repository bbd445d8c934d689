// Stand-in for the IDE's oracle.jdeveloper.refactoring.criteria.MoveClassesCriteria, written from what the plug-in calls.
package oracle.jdeveloper.refactoring.criteria;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.model.SearchCriteria;

public class MoveClassesCriteria implements SearchCriteria {
    public static final int SEARCH_TYPE = -2147483535;
    private final List<String> oldNames = new ArrayList<>();
    private final List<String> newNames = new ArrayList<>();

    public MoveClassesCriteria(boolean updateReferences, boolean preview, String oldDirectory, String newDirectory) {
    }

    public void addClassMove(JavaManager manager, String oldPackage, String oldName, String newPackage, String newName) {
        oldNames.add(qualify(oldPackage, oldName));
        newNames.add(qualify(newPackage, newName));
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
