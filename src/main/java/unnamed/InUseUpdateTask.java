package unnamed;

/**
 * Defers one in-use update of a subchannel's transport; transport and inUse are fixed when the
 * runnable is built.
 */
public class InUseUpdateTask implements Runnable {
    public final InternalSubchannel subchannel;
    public final AttributedItem transport;
    public final boolean inUse;

    public InUseUpdateTask(InternalSubchannel subchannel, AttributedItem transport, boolean inUse) {
        this.subchannel = subchannel;
        this.transport = transport;
        this.inUse = inUse;
    }

    @Override
    public void run() {
        InternalSubchannel.getInUseStateAggregator(subchannel).updateObjectInUse(transport, inUse);
    }
}
