// Stand-in for the IDE's oracle.modeler.shape.config.ContainerExtension, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvManager;

public interface ContainerExtension {
    boolean isVirtualRootContainer(IlvManager manager);
}
