// Stand-in for the IDE's oracle.modeler.shape.config.MGGraphicNavigator, written from what the plug-in calls.
package oracle.modeler.shape.config;

import oracle.modeler.accessibility.GraphicNavigator;

public class MGGraphicNavigator implements GraphicNavigator {
}
