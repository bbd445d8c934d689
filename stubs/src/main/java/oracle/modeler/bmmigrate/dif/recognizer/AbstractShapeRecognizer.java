// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.recognizer.AbstractShapeRecognizer, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif.recognizer;

import oracle.modeler.bmmigrate.dif.DIFShapeTransformer;

public abstract class AbstractShapeRecognizer {
    protected abstract DIFShapeTransformer recognizeType(String type);

    public abstract String getPreferredDiagramType();

    /** The transformer for an old shape type, or null when this recognizer does not know it. */
    public DIFShapeTransformer recognize(String type) {
        return recognizeType(type);
    }
}
