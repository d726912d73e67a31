package unnamed;

/**
 * Gives every member's listener the same full-stream decompression flag captured at construction.
 */
public class FullStreamDecompressionAction implements CallGroup.Action {
    public final CallGroup target;
    public final boolean fullStreamDecompression;

    public FullStreamDecompressionAction(CallGroup callGroup, boolean fullStreamDecompression) {
        this.target = callGroup;
        this.fullStreamDecompression = fullStreamDecompression;
    }

    @Override
    public void apply(CallGroup.CallGroupMember member) {
        member.listener.setFullStreamDecompression(fullStreamDecompression);
    }
}
