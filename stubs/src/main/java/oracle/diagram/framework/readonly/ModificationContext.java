// Stand-in for the IDE's oracle.diagram.framework.readonly.ModificationContext, written from what the plug-in calls.
package oracle.diagram.framework.readonly;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;

public class ModificationContext {
    public static class CreateLinkContext extends ModificationContext {
        private final IlvGraphic from;

        public CreateLinkContext(IlvGraphic from) {
            this.from = from;
        }

        public IlvGraphic getFromGraphic() {
            return from;
        }
    }

    public static class ReconnectLinkContext extends ModificationContext {
        private final IlvLinkImage link;
        private final boolean source;
        private final IlvGraphic oldTarget;
        private final IlvGraphic newTarget;

        public ReconnectLinkContext(IlvLinkImage link, boolean source, IlvGraphic oldTarget, IlvGraphic newTarget) {
            this.link = link;
            this.source = source;
            this.oldTarget = oldTarget;
            this.newTarget = newTarget;
        }

        public IlvLinkImage getLink() {
            return link;
        }

        public boolean isReconnectingSource() {
            return source;
        }

        public IlvGraphic getOldTarget() {
            return oldTarget;
        }

        public IlvGraphic getNewTarget() {
            return newTarget;
        }
    }
}
