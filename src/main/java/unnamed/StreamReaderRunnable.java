/*
 * Runnable that writes the held InputStream to the hub's stream writer, so the write can be queued
 * on another thread or executor.
 */
package unnamed;

import java.io.InputStream;

public class StreamReaderRunnable implements Runnable {
    public final CallbackHub hub;
    public final InputStream stream;

    public StreamReaderRunnable(CallbackHub hub, InputStream in) {
        this.hub = hub;
        this.stream = in;
    }

    @Override
    public void run() {
        CallbackHub.getStreamWriter(hub).writeMessage(stream);
    }
}
