package unnamed;

// Fills in android.arch.lifecycle.CompositeGeneratedAdaptersObserver (its constructor is package-private in the library).
import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class CompositeGeneratedAdaptersObserver implements GenericLifecycleObserver {
    private final GeneratedAdapter[] mGeneratedAdapters;

    public CompositeGeneratedAdaptersObserver(GeneratedAdapter[] generatedAdapters) {
        mGeneratedAdapters = generatedAdapters;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // One logger for all adapters, so a method shared by several adapters runs once.
        MethodCallsLogger logger = new MethodCallsLogger();
        for (GeneratedAdapter adapter : mGeneratedAdapters) {
            adapter.callMethods(source, event, false, logger);
        }
        for (GeneratedAdapter adapter : mGeneratedAdapters) {
            adapter.callMethods(source, event, true, logger);
        }
    }
}
