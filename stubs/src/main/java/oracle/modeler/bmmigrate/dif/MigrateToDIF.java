// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.MigrateToDIF, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.modeler.bmmigrate.dif.recognizer.AbstractShapeRecognizer;

public class MigrateToDIF {
    private static final Map<String, String> suffixes = new HashMap<>();
    private static final List<AbstractShapeRecognizer> recognizers = new ArrayList<>();

    public static void registerFileSuffixMapping(String oldSuffix, String newSuffix) {
        suffixes.put(oldSuffix, newSuffix);
    }

    public static void registerShapeRecognizer(AbstractShapeRecognizer recognizer) {
        recognizers.add(recognizer);
    }
}
