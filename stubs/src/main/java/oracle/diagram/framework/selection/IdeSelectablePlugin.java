// Stand-in for the IDE's oracle.diagram.framework.selection.IdeSelectablePlugin, written from what the plug-in calls.
package oracle.diagram.framework.selection;

import ilog.views.IlvGraphic;

import oracle.diagram.core.context.DiagramContext;
import oracle.ide.model.Element;

public interface IdeSelectablePlugin {
    Element[] getIdeSelection(DiagramContext context, IlvGraphic g);
}
