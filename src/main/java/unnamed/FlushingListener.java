package unnamed;

public class FlushingListener implements CallGroup.Listener {
    public final CallGroup group;

    public FlushingListener(CallGroup group) {
        this.group = group;
    }

    @Override
    public void onMember(CallGroup.CallGroupMember succeeded) {
        // Only the member passed to the event is flushed, not the whole group.
        succeeded.target.flush();
    }
}
