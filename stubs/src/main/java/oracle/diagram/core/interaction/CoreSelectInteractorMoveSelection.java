// Stand-in for the IDE's oracle.diagram.core.interaction.CoreSelectInteractorMoveSelection, written from what the plug-in calls.
package oracle.diagram.core.interaction;

import java.util.List;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import oracle.ide.Ide;
import oracle.modeler.config.GraphicGrouper;
import oracle.modeler.config.GraphicGrouper.GroupType;
import oracle.modeler.config.ModelerConfig;
import oracle.modeler.interactor.ContainerDropAcceptor;
import oracle.modeler.interactor.MemberDropHandler;
import oracle.modeler.interactor.MemberSelection;

public class CoreSelectInteractorMoveSelection {
    public enum MoveType {
        SIMPLE_MOVE, MOVE, COPY, LINK, INVALID
    }

    /**
     * The user drags the selection (ModelerContext.select) and drops it at a point on target (a shape or a part of
     * one; null for empty diagram). Selected shapes: the target config's ContainerDropAcceptor validates, the shapes
     * are repositioned unless copied, then moveComplete. Selected compartment rows: the target config's
     * MemberDropHandler; on their own shape the drop is a reorder before row afterIndex (refused unless canReorder),
     * elsewhere a move or copy. Returns the move type done (INVALID when refused).
     */
    public static MoveType drag(GraphicGrouper selection, IlvPoint at, IlvGraphic target, int afterIndex, MoveType moveType)
            throws Exception {
        return Ide.perform(() -> {
            List<IlvGraphic> shapes = selection.getGraphics(GroupType.MAIN_SELECTION);
            IlvGraphic hit = shapes.contains(shape(target)) ? null : shape(target);
            IlvGraphic hitSub = hit == target ? null : target;
            if (!shapes.isEmpty()) {
                Object acceptor = hit == null ? null : ModelerConfig.getConfig(hit).getExtension(ContainerDropAcceptor.class);
                List<IlvGraphic> subs = selection.getGraphics(GroupType.SUBSELECTION);
                MoveType type = acceptor == null ? MoveType.SIMPLE_MOVE : ((ContainerDropAcceptor) acceptor)
                    .validTarget(hit, hitSub, moveType, new IlvGraphicEnumeration(shapes), new IlvGraphicEnumeration(subs));
                IlvRect from = shapes.get(0).boundingBox(null);
                if (type == MoveType.SIMPLE_MOVE || type == MoveType.MOVE) {
                    for (IlvGraphic g : shapes) {
                        IlvRect r = g.boundingBox(null);
                        g.move(r.x + at.x - from.x, r.y + at.y - from.y);
                    }
                }
                if (acceptor != null && type != MoveType.INVALID) {
                    ((ContainerDropAcceptor) acceptor).moveComplete(new IlvPoint(from.x, from.y), at, hit, hitSub, type,
                        new IlvGraphicEnumeration(shapes), new IlvGraphicEnumeration(subs));
                }
                return type;
            }
            List<IlvGraphic> rows = selection.getGraphics(GroupType.SUBSELECTION);
            Object handler = hit == null || rows.isEmpty() ? null : ModelerConfig.getConfig(hit).getExtension(MemberDropHandler.class);
            if (handler == null) {
                return MoveType.INVALID;
            }
            MemberDropHandler h = (MemberDropHandler) handler;
            MemberSelection sel = new MemberSelection(rows.toArray(new IlvGraphic[0]),
                rows.stream().map(r -> r.getGraphicBag() == null ? null : r.getGraphicBag().getName()).toArray(String[]::new));
            MoveType type = h.isValidDropTarget(sel, hit, moveType);
            boolean own = rows.stream().allMatch(r -> shape(r) == hit);
            if (type == MoveType.INVALID || own && (afterIndex < 0 || !h.canReorder(sel, hit))) {
                return MoveType.INVALID;
            }
            h.handleDrop(sel, hit, at, own ? afterIndex : -1, -1, type);
            return type;
        });
    }

    private static IlvGraphic shape(IlvGraphic g) {
        while (g != null && ModelerConfig.getConfig(g) == null) {
            g = g.getGraphicBag();
        }
        return g;
    }
}
