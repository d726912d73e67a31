/*
 * Runnable that cancels every member in the given collection except the sender, handing each
 * callback the error from CallGroup.cancelledError(), and then calls onCancelled on the owning
 * group once.
 */
package unnamed;

import java.util.Collection;

public class CancelOthersTask implements Runnable {
    public final CallGroup owner;
    public final Collection others;
    public final CallGroup.Member sender;

    public CancelOthersTask(CallGroup callGroup, Collection collection, CallGroup.Member member) {
        this.owner = callGroup;
        this.others = collection;
        this.sender = member;
    }

    @Override
    public void run() {
        for (CallGroup.Member member : (Collection<CallGroup.Member>) this.others) {
            // Identity comparison, so only the exact sender instance is skipped.
            if (member != this.sender) {
                member.callback.cancel(CallGroup.cancelledError());
            }
        }
        this.owner.onCancelled();
    }
}
