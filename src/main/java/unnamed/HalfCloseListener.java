package unnamed;

/**
 * Closes the stream of every member reported to it.
 */
public class HalfCloseListener implements RetriableStream.Listener {
    public final RetriableStream retriableStream;

    public HalfCloseListener(final RetriableStream retriableStream) {
        this.retriableStream = retriableStream;
    }

    @Override
    public void onMember(final RetriableStream.Member member) {
        member.stream.close();
    }
}
