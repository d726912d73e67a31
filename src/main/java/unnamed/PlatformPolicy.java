package unnamed;

import io.grpc.InternalServiceProviders;
import io.grpc.internal.GrpcUtil;

/**
 * Reports priority 8 on restricted App Engine or when this class loader is Android's, otherwise 3.
 * Always available.
 */
public final class PlatformPolicy extends ChannelProvider {
    @Override
    public int priority() {
        if (GrpcUtil.IS_RESTRICTED_APPENGINE) {
            return 8;
        } else if (InternalServiceProviders.isAndroid(PlatformPolicy.class.getClassLoader())) {
            return 8;
        } else {
            return 3;
        }
    }

    @Override
    public TargetBuilder builderForTarget(String str) {
        return TargetBuilder.forTarget(str);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
