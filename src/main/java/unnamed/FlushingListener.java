/*
 * Group listener that flushes the target of each member the CallGroup passes to onMember.
 */
package unnamed;

public class FlushingListener implements CallGroup.Listener {
    public final CallGroup group;

    public FlushingListener(CallGroup group) {
        this.group = group;
    }

    @Override
    public void onMember(CallGroup.CallGroupMember member) {
        member.target.flush();
    }
}
