// Stand-in for the IDE's oracle.modeler.shape.config.LinkEndReparentor, written from what the plug-in calls.
package oracle.modeler.shape.config;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

import oracle.ide.Context;

public interface LinkEndReparentor {
    boolean canReparentLinkEnd(IlvLinkImage target);

    boolean reparentLinkEnd(IlvLinkImage target, boolean isSrc, EdgeContext context);

    boolean supportsReparentLinkUndo();

    class EdgeContext {
        private final Context ideContext;
        private final IlvGraphic sourceGraphic;
        private final IlvGraphic destinationGraphic;

        public EdgeContext(Context ideContext, IlvGraphic sourceGraphic, IlvGraphic destinationGraphic) {
            this.ideContext = ideContext;
            this.sourceGraphic = sourceGraphic;
            this.destinationGraphic = destinationGraphic;
        }

        public Context getIdeContext() {
            return ideContext;
        }

        public IlvGraphic getSourceGraphic() {
            return sourceGraphic;
        }

        public IlvGraphic getDestinationGraphic() {
            return destinationGraphic;
        }
    }
}
