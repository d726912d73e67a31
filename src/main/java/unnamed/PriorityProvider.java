package unnamed;

import io.grpc.InternalServiceProviders;

/**
 * Ranks providers by priority and admits only those reporting isAvailable.
 */
public class PriorityProvider implements InternalServiceProviders.PriorityAccessor<ChannelProvider> {
    @Override
    public int getPriority(ChannelProvider channelProvider) {
        return channelProvider.priority();
    }

    @Override
    public boolean isAvailable(ChannelProvider channelProvider) {
        return channelProvider.isAvailable();
    }
}
