package unnamed;

public class PendingValueCallback implements CallGroup.Callback {

    public final CallGroup callGroup;

    public final String value;

    public PendingValueCallback(CallGroup callGroup, String str) {
        this.callGroup = callGroup;
        this.value = str;
    }

    @Override
    public void invoke(CallGroup.Member member) {
        // Hands this fixed string to each member's handler; a null value is passed on as is.
        member.handler.setAuthority(this.value);
    }
}
