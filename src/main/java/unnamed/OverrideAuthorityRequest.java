package unnamed;

/**
 * A request whose name is the authority override of the factory that made it.
 */
public class OverrideAuthorityRequest extends BaseRequest {

    public final OverrideAuthorityNameResolverFactory factory;

    public OverrideAuthorityRequest(OverrideAuthorityNameResolverFactory factory, NameResolver delegate) {
        super(delegate);
        this.factory = factory;
    }

    @Override
    public String getServiceAuthority() {
        return OverrideAuthorityNameResolverFactory.getAuthorityOverride(this.factory);
    }

}
