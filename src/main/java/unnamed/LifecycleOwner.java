/*
 * Exposes a non-null Android Lifecycle for the implementing object.
 */
package unnamed;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

public interface LifecycleOwner {
    @NonNull
    Lifecycle getLifecycle();
}
