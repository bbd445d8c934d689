// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.MigrateToDIF, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.diagram.oppparse.OPPElementReference;
import oracle.diagram.oppparse.OPPTopLevelShape;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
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

    /**
     * Migrates one old diagram file to a file of the mapped suffix beside it; shapes no recognizer knows are left out.
     * Returns the new file, or null when the migration failed (reported, nothing written).
     */
    public static File migrate(File oldFile) {
        String name = oldFile.getName();
        String newSuffix = suffixes.get(name.substring(name.lastIndexOf('.') + 1));
        try {
            if (newSuffix == null) {
                throw new IllegalArgumentException("no diagram type registered for " + name);
            }
            DIFDiagramVisitor visitor = new DIFDiagramVisitor();
            for (OPPTopLevelShape shape : readShapes(oldFile)) {
                for (AbstractShapeRecognizer recognizer : recognizers) {
                    DIFShapeTransformer transformer = newSuffix.equals(recognizer.getPreferredDiagramType())
                        ? recognizer.recognize(shape.getType()) : null;
                    if (transformer != null) {
                        transformer.transform(visitor, shape);
                        break;
                    }
                }
            }
            File newFile = new File(oldFile.getParentFile(), name.substring(0, name.lastIndexOf('.') + 1) + newSuffix);
            Files.writeString(newFile.toPath(), visitor.getText());
            return newFile;
        } catch (Exception e) {
            MessageDialog.error(Ide.getMainWindow(), "Cannot migrate " + name + ": " + e, "Diagram Migration", null);
            return null;
        }
    }

    private static List<OPPTopLevelShape> readShapes(File file) throws Exception {
        List<OPPTopLevelShape> shapes = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath())) {
            if (line.isBlank()) {
                continue;
            }
            String[] parts = line.trim().split(" ", 2);
            if (!Character.isWhitespace(line.charAt(0))) {
                shapes.add(new OPPTopLevelShape(parts[0], new OPPElementReference(parts.length > 1 ? parts[1] : "")));
            } else if (!shapes.isEmpty()) {
                shapes.get(shapes.size() - 1).getCompartments().put(parts[0], parts.length > 1 && "shown".equals(parts[1].trim()));
            }
        }
        return shapes;
    }
}
