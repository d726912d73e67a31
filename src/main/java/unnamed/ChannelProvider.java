/*
 * Picks a channel provider once, when the class initialises. InternalServiceProviders.load is
 * given the candidate classes from ProviderIterable, this class's loader and a PriorityProvider,
 * and the result is kept in PROVIDER. provider() returns it, or throws ProviderNotFoundException
 * when the load found nothing usable. Subclasses answer with a builder for a target, their
 * availability and a priority.
 */
package unnamed;

import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import io.grpc.InternalServiceProviders;

public abstract class ChannelProvider {
    @VisibleForTesting
    public static final Iterable<Class<?>> PROVIDER_CLASSES = new ProviderIterable();
    public static final ChannelProvider PROVIDER = InternalServiceProviders.load(ChannelProvider.class,
            PROVIDER_CLASSES,
            ChannelProvider.class.getClassLoader(),
            new PriorityProvider());

    public static ChannelProvider provider() {
        if (PROVIDER == null) {
            throw new ProviderNotFoundException("No functional channel service provider found. " +
                    "Try adding a dependency on the grpc-okhttp, grpc-netty, or grpc-netty-shaded artifact");
        }
        return PROVIDER;
    }

    public abstract ManagedChannelBuilder<?> builderForTarget(String target);

    public abstract boolean isAvailable();

    public abstract int priority();

    public static final class ProviderNotFoundException extends RuntimeException {
        public static final long serialVersionUID = 1L;

        public ProviderNotFoundException(String msg) {
            super(msg);
        }
    }

    private static final class ProviderIterable implements Iterable<Class<?>> {

        @Override
        public Iterator<Class<?>> iterator() {
            List<Class<?>> iterables = new ArrayList<>();

            try {
                // Each lookup is tried on its own, so a class missing from the classpath is
                // skipped and the other can still be listed. The list is rebuilt on every
                // iterator() call.
                Class<?> provider = Class.forName("_o");
                iterables.add(provider);
            } catch (ClassNotFoundException e) {
                //keep going
            }
            try {
                Class<?> provider = Class.forName("io.grpc.netty.NettyChannelProvider");
                iterables.add(provider);
            } catch (ClassNotFoundException e) {
                //keep going
            }

            return iterables.iterator();
        }
    }
}
