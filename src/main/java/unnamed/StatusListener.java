package unnamed;

import java.util.EventListener;

/**
 * Receives the start, stop and failure events of a stream.
 */
public interface StatusListener extends EventListener
{
    void onStarted(StreamEvent event);

    public void onStopped(StreamEvent event);

    public void onFailed(StreamEvent event);
}
