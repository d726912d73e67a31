// Fills in io.grpc.CallOptions: the settings of one call; each with* method returns a changed copy.
package unnamed;

import io.grpc.ClientStreamTracer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CallOptions {
    public final String authority;
    public final Executor executor;
    public final CredentialsHolder credentials;
    public final List<ClientStreamTracer.Factory> streamTracerFactories;
    public final Map<Key<?>, Object> options;

    public CallOptions(String authority, Executor executor, CredentialsHolder credentials,
                       List<ClientStreamTracer.Factory> streamTracerFactories, Map<Key<?>, Object> options) {
        this.authority = authority;
        this.executor = executor;
        this.credentials = credentials;
        // Copies the caller's list before wrapping it, so later edits to that list never reach
        // this object, and the wrapper rejects edits made through it.
        this.streamTracerFactories = Collections.unmodifiableList(new ArrayList<>(streamTracerFactories));
        // Wraps the map without copying it, so changes the caller later makes to the passed map
        // still show through getOption.
        this.options = Collections.unmodifiableMap(options);
    }

    public String getAuthority() {
        return authority;
    }

    public Executor getExecutor() {
        return executor;
    }

    public CredentialsHolder getCredentials() {
        return credentials;
    }

    /**
     * The option's value, or the key's default when the option was never set.
     */
    @SuppressWarnings("unchecked")
    public <T> T getOption(Key<T> key) {
        // Uses containsKey rather than a null check, so an option explicitly set to null returns
        // null, not the key's default.
        return options.containsKey(key) ? (T) options.get(key) : key.defaultValue;
    }

    /**
     * Adds a stream tracer factory after the ones already set.
     */
    public CallOptions withStreamTracerFactory(ClientStreamTracer.Factory factory) {
        List<ClientStreamTracer.Factory> factories = new ArrayList<>(streamTracerFactories);
        factories.add(factory);
        // The new copy shares the options map and keeps the other fields; this object keeps its
        // own unchanged factory list.
        return new CallOptions(authority, executor, credentials, factories, options);
    }

    /**
     * Key does not override equals, so two keys with the same name are still different options.
     */
    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        public Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
