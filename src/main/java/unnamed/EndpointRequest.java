package unnamed;

/**
 * A request whose name comes from its delegate endpoint.
 */
public class EndpointRequest extends BaseRequest {

    public final DelegatingDraft endpoint;

    public EndpointRequest(DelegatingDraft delegate, Request2 authServiceRequest) {
        super(authServiceRequest);
        this.endpoint = delegate;
    }

    @Override
    public String getName() {
        return DelegatingDraft.nameOf(this.endpoint);
    }

}
