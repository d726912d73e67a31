package unnamed;

public class AuthorityCallback implements CallGroup.Callback {

    public final CallGroup callGroup;

    public final String authority;

    public AuthorityCallback(CallGroup callGroup, String authority) {
        this.callGroup = callGroup;
        this.authority = authority;
    }

    @Override
    public void invoke(CallGroup.Member member) {
        // Sets this authority on each member's stream; a null authority is passed on as is.
        member.handler.setAuthority(this.authority);
    }
}
