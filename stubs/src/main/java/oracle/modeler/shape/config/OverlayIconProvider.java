// Stand-in for the IDE's oracle.modeler.shape.config.OverlayIconProvider, written from what the plug-in calls.
package oracle.modeler.shape.config;

import java.net.URL;

public interface OverlayIconProvider {
    URL getOverlayIcon();
}
