// Stand-in for the IDE's oracle.modeler.bmmigrate.dif.DIFDiagramVisitor, written from what the plug-in calls.
package oracle.modeler.bmmigrate.dif;

import java.util.List;

public class DIFDiagramVisitor {
    private final StringBuilder nodes = new StringBuilder();
    private final StringBuilder links = new StringBuilder();
    private int nodeCount;

    /** A node of the new diagram, placed on a grid in the old order, with its indented lines. */
    public void addNode(String id, List<String> lines) {
        nodes.append("node ").append(20 + nodeCount % 4 * 200).append(' ').append(20 + nodeCount / 4 * 150)
             .append(' ').append(id).append('\n');
        nodeCount++;
        lines.forEach(line -> nodes.append("  ").append(line).append('\n'));
    }

    public void addLink(String id) {
        links.append("link ").append(id).append('\n');
    }

    public String getText() {
        return nodes.toString() + links;
    }
}
