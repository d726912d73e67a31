package unnamed;

/**
 * Gives every member's listener the same expanded flag captured at construction.
 */
public class ExpandAction implements CallGroup.Action {
    public final CallGroup target;
    public final boolean expanded;

    public ExpandAction(CallGroup callGroup, boolean expandedFlag) {
        this.target = callGroup;
        this.expanded = expandedFlag;
    }

    @Override
    public void apply(CallGroup.CallGroupMember member) {
        member.listener.onChanged(expanded);
    }
}
