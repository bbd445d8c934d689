// Stand-in for the IDE's oracle.diagram.dif.CoreSemanticModelBridge, written from what the plug-in calls.
package oracle.diagram.dif;

public class CoreSemanticModelBridge extends SemanticModelBridge {
    private String element;

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }
}
