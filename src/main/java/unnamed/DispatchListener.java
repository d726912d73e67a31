package unnamed;

public class DispatchListener implements CallGroup.Listener {
    public final CallGroup transport;
    public final Request request;

    public DispatchListener(CallGroup transport, Request next) {
        this.transport = transport;
        this.request = next;
    }

    @Override
    public void onMember(CallGroup.CallGroupMember client) {
        client.target.dispatch(request);
    }
}
