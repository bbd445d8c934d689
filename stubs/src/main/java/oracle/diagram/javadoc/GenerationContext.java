// Stand-in for the IDE's oracle.diagram.javadoc.GenerationContext, written from what the plug-in calls.
package oracle.diagram.javadoc;

public class GenerationContext {
}
