// Stand-in for the IDE's oracle.modeler.controller.presentation.ViewAsHandler, written from what the plug-in calls.
package oracle.modeler.controller.presentation;

public interface ViewAsHandler {
}
