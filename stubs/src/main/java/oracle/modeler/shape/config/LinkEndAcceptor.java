// Stand-in for the IDE's oracle.modeler.shape.config.LinkEndAcceptor, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;

public interface LinkEndAcceptor {
    boolean acceptOrigin(IlvPoint point, IlvGraphic source);

    boolean acceptDestination(IlvPoint point, IlvGraphic source, IlvGraphic destination);
}
