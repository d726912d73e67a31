/*
 * Declares one callback per lifecycle event, each taking the owner whose state changed;
 * FullLifecycleObserverAdapter calls the matching one.
 */
package unnamed;

// Fills in android.arch.lifecycle.FullLifecycleObserver (package-private in the library) for Lifecycling.
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

public interface FullLifecycleObserver extends LifecycleObserver {
    void onCreate(LifecycleOwner owner);

    void onStart(LifecycleOwner owner);

    void onResume(LifecycleOwner owner);

    void onPause(LifecycleOwner owner);

    void onStop(LifecycleOwner owner);

    void onDestroy(LifecycleOwner owner);
}
