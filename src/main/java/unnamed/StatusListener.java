/*
 * Receives transport events when a transport starts, stops or fails.
 */
package unnamed;

import java.util.EventListener;

import javax.mail.event.TransportEvent;

public interface StatusListener extends EventListener
{
    void onStarted(TransportEvent event);

    public void onStopped(TransportEvent event);

    public void onFailed(TransportEvent event);
}
