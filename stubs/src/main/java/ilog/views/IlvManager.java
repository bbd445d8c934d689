// Stand-in for the IDE's ilog.views.IlvManager, written from what the plug-in calls.
package ilog.views;

public class IlvManager extends IlvGraphicBag {
}
