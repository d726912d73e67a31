package unnamed;

/**
 * Closes the owner of every member reported to it.
 */
public class DelegatingListener implements Listener2.Listener {
    public final Listener2 callGroup;

    public DelegatingListener(final Listener2 callGroup) {
        this.callGroup = callGroup;
    }

    @Override
    public void onMember(final Listener2.Member member) {
        member.owner.close();
    }
}
