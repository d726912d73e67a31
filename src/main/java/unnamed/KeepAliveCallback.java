package unnamed;

import io.grpc.Status;

public class KeepAliveCallback implements ClientCallFactory.ProgressListener {
    public final Connection.Listener callback;

    public KeepAliveCallback(Connection.Listener onReady) {
        this.callback = onReady;
    }

    @Override
    public void onProgress(long bytesWritten) {
    }

    @Override
    public void onFailure(Throwable cause) {
        Connection.Listener.getTransport(callback).fail(Status.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
    }
}
