// Fills in io.grpc.internal.ForwardingNameResolver: passes every call on to another resolver.
package unnamed;

import com.google.common.base.Preconditions;

public class BaseRequest extends Request2 {
    public final Request2 delegate;

    public BaseRequest(Request2 delegate) {
        this.delegate = Preconditions.checkNotNull(delegate, "delegate");
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
