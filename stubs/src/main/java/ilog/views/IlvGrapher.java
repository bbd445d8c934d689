// Stand-in for the IDE's ilog.views.IlvGrapher, written from what the plug-in calls.
package ilog.views;

import java.util.ArrayList;
import java.util.List;

public class IlvGrapher extends IlvManager {
    public IlvGraphicEnumeration getLinksFrom(IlvGraphic node) {
        List<IlvGraphic> links = new ArrayList<>();
        for (IlvGraphicEnumeration e = getObjects(); e.hasMoreElements();) {
            IlvGraphic g = e.nextElement();
            if (g instanceof IlvLinkImage && ((IlvLinkImage) g).getFrom() == node) {
                links.add(g);
            }
        }
        return new IlvGraphicEnumeration(links);
    }
}
