/*
 * Turns any observer object into a GenericLifecycleObserver. Objects that already have a lifecycle
 * observer type are adapted or returned as they are. Any other class is classified once, as using
 * either generated adapters or reflection, and its adapter constructors are cached.
 * computeObserverKind tries an adapter generated for the class itself first. It then checks for
 * lifecycle methods through ClassesInfoCache, and finally merges the results of the
 * lifecycle-aware superclass and interfaces, which are classified and cached first.
 */
package unnamed;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.LifecycleObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that can turn regular Object into GenericLifecycleObserver.
 * <p>
 * It uses several heuristics to do that and if can't find any suitable mapping
 * fallbacks to ReflectiveGenericLifecycleObserver
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Lifecycling {

    /**
     * These are the kinds stored in adapterKindCache; every class of kind GENERATED_CALLBACK also
     * has its constructors in adapterConstructors.
     */
    private static int REFLECTIVE = 1;
    private static int GENERATED_CALLBACK = 2;

    public static Map<Class, Integer> adapterKindCache = new HashMap<>();
    public static Map<Class, List<Constructor<? extends GeneratedAdapter>>> adapterConstructors =
            new HashMap<>();

    @NonNull
    public static GenericLifecycleObserver createObserver(Object object) {
        if (object instanceof FullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object);
        }
        if (object instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) object;
        }
        final Class<?> klass = object.getClass();
        int type = getObserverKind(klass);
        if (type == GENERATED_CALLBACK) {
            List<Constructor<? extends GeneratedAdapter>> constructors = adapterConstructors.get
                    (klass);
            // A single constructor needs only the single-adapter wrapper; several, gathered from a
            // superclass and interfaces, are combined into one composite observer.
            if (constructors.size() == 1) {
                GeneratedAdapter generatedAdapter = createAdapter(constructors.get(0), object);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createAdapter(constructors.get(i), object);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(object);
    }

    /**
     * Later calls for the same class read the cache and skip computeObserverKind, which may probe
     * for classes and recurse into supertypes.
     */
    public static int getObserverKind(Class<?> klass) {
        if (adapterKindCache.containsKey(klass)) {
            return adapterKindCache.get(klass);
        }
        int type = computeObserverKind(klass);
        adapterKindCache.put(klass, type);
        return type;
    }

    public static boolean isLifecycleAware(Class<?> klass) {
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }

    public static int computeObserverKind(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no adapter name can be formed for
        // them and reflection is used.
        if (klass.getCanonicalName() == null) {
            return REFLECTIVE;
        }

        // An adapter generated for this class itself takes priority over anything inherited.
        Constructor<? extends GeneratedAdapter> constructor = generatedConstructor(klass);
        if(constructor != null) {
            adapterConstructors.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>
                    singletonList(constructor));
            return GENERATED_CALLBACK;
        }

        // If ClassesInfoCache reports lifecycle methods on this class, reflection is used even
        // when supertypes have adapters.
        boolean hasLifecycleMethods = ClassesInfoCache.sInstance.hasLifecycleMethods(klass);
        if (hasLifecycleMethods) {
            return REFLECTIVE;
        }
        Class<?> superclass = klass.getSuperclass();
        // This local shadows the static map, which is therefore written as
        // Lifecycling.adapterConstructors below.
        List<Constructor<? extends GeneratedAdapter>> adapterConstructors = null;
        // getSuperclass is null for interfaces and Object, and isLifecycleAware rejects null; a
        // reflective lifecycle-aware supertype makes this class reflective too.
        if (isLifecycleAware(superclass)) {
            if (getObserverKind(superclass) == REFLECTIVE) {
                return REFLECTIVE;
            }
            // The list is copied because the superclass's cached list may be an immutable
            // singleton list, and the addAll below must not change it.
            adapterConstructors = new ArrayList<>(Lifecycling.adapterConstructors.get(superclass));
        }

        // Example: if the superclass and one interface each have a generated adapter, the class
        // ends with both constructors, superclass first, and createObserver wraps them in a
        // composite.
        for (Class<?> intrface : klass.getInterfaces()) {
            if (!isLifecycleAware(intrface)) {
                continue;
            }
            if (getObserverKind(intrface) == REFLECTIVE) {
                return REFLECTIVE;
            }
            if (adapterConstructors == null) {
                adapterConstructors = new ArrayList<>();
            }
            adapterConstructors.addAll(Lifecycling.adapterConstructors.get(intrface));
        }
        if (adapterConstructors != null) {
            Lifecycling.adapterConstructors.put(klass, adapterConstructors);
            return GENERATED_CALLBACK;
        }
        return REFLECTIVE;
    }

    /**
     * Calls the adapter constructor with the observer as its only argument and wraps each
     * reflective failure in a RuntimeException.
     */
    public static GeneratedAdapter createAdapter(Constructor<? extends GeneratedAdapter>
                                                          constructor, Object object) {
        try {
            return constructor.newInstance(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks up the generated adapter in klass's package and returns its constructor that takes
     * klass. A missing adapter class yields null, but an adapter without that constructor throws.
     */
    @Nullable
    public static Constructor<? extends GeneratedAdapter> generatedConstructor(Class<?> klass) {
        try {
            Package aPackage = klass.getPackage();
            String name = klass.getCanonicalName();
            final String fullPackage = aPackage != null ? aPackage.getName() : "";
            // Strips the package prefix and its dot; for example, a.b.Outer.Inner in package a.b
            // yields a.b.Outer_Inner_LifecycleAdapter.
            String adapterName = getAdapterName(fullPackage.isEmpty() ? name :
                    name.substring(fullPackage.length() + 1));
            Class<?> aClass;
            if (!fullPackage.isEmpty()) {
                aClass = Class.forName(fullPackage + "." + adapterName);
            } else {
                aClass = Class.forName(adapterName);
            }
            Constructor<?> constructor = aClass.getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }
            return (Constructor<? extends GeneratedAdapter>) constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getAdapterName(String className) {
        return className.replace(".", "_") + "_LifecycleAdapter";
    }
}
