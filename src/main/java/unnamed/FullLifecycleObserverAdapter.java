/*
 * Adapts a FullLifecycleObserver to GenericLifecycleObserver. Each incoming event's ordinal is
 * looked up in LifecycleSwitchMapping.EVENT_CASES, and the case number found there picks which
 * observer method receives the event's source.
 */
package unnamed;

// Fills in android.arch.lifecycle.FullLifecycleObserverAdapter (package-private in the library): passes each event to the matching FullLifecycleObserver method.
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

public class FullLifecycleObserverAdapter implements GenericLifecycleObserver {
    private final FullLifecycleObserver mObserver;

    public FullLifecycleObserverAdapter(FullLifecycleObserver observer) {
        mObserver = observer;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The switch tests the table's value for the event's ordinal, not the ordinal itself; a
        // value outside 1 to 7 matches no case and the event is ignored.
        switch (LifecycleSwitchMapping.EVENT_CASES[event.ordinal()]) {
            case 1:
                mObserver.onCreate(source);
                break;
            case 2:
                mObserver.onStop(source);
                break;
            case 3:
                mObserver.onStart(source);
                break;
            case 4:
                mObserver.onPause(source);
                break;
            case 5:
                mObserver.onResume(source);
                break;
            case 6:
                mObserver.onDestroy(source);
                break;
            case 7:
                // Case 7, which the message ties to ON_ANY, throws, so that event must never be
                // delivered to this adapter.
                throw new IllegalArgumentException("ON_ANY must not been send by anybody");
        }
    }
}
