// Stand-in for the IDE's oracle.modeler.interactor.MemberSelection, written from what the plug-in calls.
package oracle.modeler.interactor;

import ilog.views.IlvGraphic;

public class MemberSelection {
    private final IlvGraphic[] members;
    private final String[] memberTypes;

    public MemberSelection(IlvGraphic[] members, String[] memberTypes) {
        this.members = members;
        this.memberTypes = memberTypes;
    }

    public IlvGraphic[] getMembers() {
        return members;
    }

    public String[] getMemberTypes() {
        return memberTypes;
    }
}
