/*
 * Builds an instance through the public no-argument constructor as the requested type. Any
 * failure, including a class that isn't that type, becomes ServiceConfigurationError.
 */
package unnamed;

import java.util.ServiceConfigurationError;

public final class ServiceInstantiator {
    public static <T> T newInstanceOf(Class<?> cls, Class<T> cls2) {
        try {
            return cls.asSubclass(cls2).getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            throw new ServiceConfigurationError("Provider " + cls.getName() + " could not be instantiated.", e);
        }
    }
}
