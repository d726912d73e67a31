package unnamed;

// Fills in android.arch.lifecycle.ClassesInfoCache (package-private in the library): whether a class declares @OnLifecycleEvent methods.
import android.arch.lifecycle.OnLifecycleEvent;

import java.lang.reflect.Method;

public class ClassesInfoCache {
    public static final ClassesInfoCache sInstance = new ClassesInfoCache();

    public boolean hasLifecycleMethods(Class<?> klass) {
        for (Method method : klass.getDeclaredMethods()) {
            if (method.getAnnotation(OnLifecycleEvent.class) != null) {
                return true;
            }
        }
        return false;
    }
}
