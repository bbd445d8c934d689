// Stand-in for the IDE's oracle.modeler.shape.config.NodeAcceptor, written from what the plug-in calls.
package oracle.modeler.shape.config;

public interface NodeAcceptor {
    boolean acceptNodeType(String nodeType);
}
