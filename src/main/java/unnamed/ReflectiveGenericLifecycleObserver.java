/*
 * Forwards each lifecycle event to the wrapped object's methods annotated with @OnLifecycleEvent
 * for that event or for ON_ANY. Every event rescans by reflection the wrapped class, its
 * superclasses and the interfaces each one directly implements, so nothing is cached between
 * calls.
 */
package unnamed;

// Fills in android.arch.lifecycle.ReflectiveGenericLifecycleObserver (package-private in the library): calls the wrapped object's @OnLifecycleEvent methods.
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class ReflectiveGenericLifecycleObserver implements GenericLifecycleObserver {
    private final Object mWrapped;

    public ReflectiveGenericLifecycleObserver(Object wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The LinkedHashSet keeps subclass-first order, so a derived declaration is met before the
        // one it overrides, and an interface implemented twice is scanned once.
        Set<Class<?>> types = new LinkedHashSet<>();
        for (Class<?> klass = mWrapped.getClass(); klass != null; klass = klass.getSuperclass()) {
            types.add(klass);
            types.addAll(Arrays.asList(klass.getInterfaces()));
        }
        // A method overridden further down the hierarchy is called once, in its most derived form.
        Set<String> called = new HashSet<>();
        for (Class<?> type : types) {
            for (Method method : type.getDeclaredMethods()) {
                OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
                int params = method.getParameterTypes().length;
                // The key is name plus parameter count, so overloads with the same count collapse
                // into one: only the first one met is called.
                if (annotation == null || (annotation.value() != event && annotation.value() != Lifecycle.Event.ON_ANY)
                        || !called.add(method.getName() + "/" + params)) {
                    continue;
                }
                // copyOf trims or pads {source, event} to the method's arity: 0 gives {}, 1 gives
                // {source}, 2 gives both, and any extra slots are filled with null.
                try {
                    // Private and package-private observer methods are called too.
                    method.setAccessible(true);
                    // Methods take (), (owner) or, for ON_ANY, (owner, event).
                    method.invoke(mWrapped, Arrays.copyOf(new Object[]{source, event}, params));
                } catch (InvocationTargetException e) {
                    // An exception from the observer method is rethrown unchecked with its own
                    // cause, and the remaining methods for this event are skipped.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
