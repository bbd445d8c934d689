// Stand-in for the IDE's oracle.modeler.ref.ElementReference, written from what the plug-in calls.
package oracle.modeler.ref;

import java.awt.datatransfer.DataFlavor;

import oracle.ide.Context;

public interface ElementReference {
    DataFlavor ELEMENT_REFERENCE_FLAVOR = new DataFlavor(ElementReference.class, "Element Reference");

    Object get(Context context);

    Object getType();

    String getId();
}
