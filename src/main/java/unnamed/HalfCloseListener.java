package unnamed;

/**
 * Closes the owner of every member reported to it.
 */
public class HalfCloseListener implements RetriableStream.Listener {
    public final RetriableStream callGroup;

    public HalfCloseListener(final RetriableStream callGroup) {
        this.callGroup = callGroup;
    }

    @Override
    public void onMember(final RetriableStream.Member member) {
        member.owner.close();
    }
}
