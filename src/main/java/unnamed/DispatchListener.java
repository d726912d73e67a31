package unnamed;

import java.io.InputStream;

public class DispatchListener implements CallGroup.Listener {
    public final CallGroup transport;
    public final InputStream request;

    public DispatchListener(CallGroup transport, InputStream next) {
        this.transport = transport;
        this.request = next;
    }

    @Override
    public void onMember(CallGroup.CallGroupMember client) {
        client.target.dispatch(request);
    }
}
