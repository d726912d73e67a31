// Fills in io.grpc.internal.ForwardingNameResolver: passes every call on to another resolver.
package unnamed;

import com.google.common.base.Preconditions;

public class BaseRequest extends NameResolver {
    public final NameResolver delegate;

    public BaseRequest(NameResolver delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "delegate");
    }

    @Override
    public String getServiceAuthority() {
        return delegate.getServiceAuthority();
    }
}
