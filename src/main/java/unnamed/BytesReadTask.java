// Fills in io.grpc.internal.ApplicationThreadDeframer's bytesRead task: reports read bytes to the listener.
package unnamed;

public class BytesReadTask implements Runnable {
    public final StreamListenerBridge owner;
    public final int numBytes;

    public BytesReadTask(StreamListenerBridge owner, int numBytes) {
        this.owner = owner;
        this.numBytes = numBytes;
    }

    @Override
    public void run() {
        StreamListenerBridge.getListener(owner).bytesRead(numBytes);
    }
}
