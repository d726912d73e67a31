package unnamed;

/**
 * Reports version 8 when restricted or when LoaderProbe accepts this class loader, otherwise 3.
 * Always available.
 */
public final class PlatformPolicy extends ChannelProvider {
    @Override
    public int getVersion() {
        if (RuntimeEnvironment.restricted) {
            return 8;
        } else if (LoaderProbe.isSupported(PlatformPolicy.class.getClassLoader())) {
            return 8;
        } else {
            return 3;
        }
    }

    @Override
    public TargetBuilder createTarget(String str) {
        return TargetBuilder.forTarget(str);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
