// Fills in io.grpc.internal.DelayedStream: the parts of the real stream that the calls queued before it existed are replayed on.
package unnamed;

import io.grpc.Deadline;
import io.grpc.Status;
import java.io.InputStream;

/**
 * Holds five narrow views of one stream, so a queued task can fetch only the part it needs, and
 * only when it runs.
 */
public class CallbackHub {
    public interface Target {
        void setDeadline(Deadline deadline);
    }

    /**
     * CancelTask reaches this through getRegistry when it runs, so a hub built before the stream
     * exists still serves the cancel.
     */
    public interface Registry {
        void cancel(Status reason);
    }

    public interface Callback {
        void setCompressor(StreamEncoder compressor);

        void setMaxInboundMessageSize(int maxInboundMessageSize);
    }

    public interface Listener {
        void setFullStreamDecompression(boolean fullStreamDecompression);

        void setMaxOutboundMessageSize(int maxOutboundMessageSize);

        void setAuthority(String authority);
    }

    public interface StreamWriter {
        void flush();

        void writeMessage(InputStream message);
    }

    /**
     * None of the five parts is checked for null here; a null part fails only when a task calls
     * through it.
     */
    public final Target target;
    public final Registry registry;
    public final Callback callback;
    public final Listener listener;
    public final StreamWriter streamWriter;

    public CallbackHub(Target target, Registry registry, Callback callback, Listener listener, StreamWriter streamWriter) {
        this.target = target;
        this.registry = registry;
        this.callback = callback;
        this.listener = listener;
        this.streamWriter = streamWriter;
    }

    /**
     * The accessors are static and take the hub as an argument, so tasks holding only a hub can
     * reach each part.
     */
    public static Target getTarget(CallbackHub hub) {
        return hub.target;
    }

    public static Registry getRegistry(CallbackHub hub) {
        return hub.registry;
    }

    public static Callback getCallback(CallbackHub hub) {
        return hub.callback;
    }

    public static Listener getListener(CallbackHub hub) {
        return hub.listener;
    }

    public static StreamWriter getStreamWriter(CallbackHub hub) {
        return hub.streamWriter;
    }
}
