package unnamed;

/**
 * Ranks providers by getVersion and admits only those reporting isAvailable.
 */
public class PriorityProvider implements Providers.KeyExtractor<ChannelProvider> {
    @Override
    public int getPriority(ChannelProvider channelProvider) {
        return channelProvider.getVersion();
    }

    @Override
    public boolean isSupported(ChannelProvider channelProvider) {
        return channelProvider.isAvailable();
    }
}
