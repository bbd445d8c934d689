// Stand-in for the IDE's oracle.modeler.util.IsoclassObject, written from what the plug-in calls.
package oracle.modeler.util;

public class IsoclassObject {
    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }
}
