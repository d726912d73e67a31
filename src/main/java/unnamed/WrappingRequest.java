package unnamed;

public class WrappingRequest extends ForwardingClientStream {
  public final Stream stream;
  public final InternalSubchannel.Builder builder;

  public WrappingRequest(InternalSubchannel.Builder callBuilder, Stream stream) {
    super();
    this.builder = callBuilder;
    this.stream = stream;
  }

  /**
   * The builder's start listener fires before the call starts, and the caller's listener is wrapped
   * in MetricsRecordingListener.
   */
  @Override
  public void start(ClientStreamListener listener) {
    InternalSubchannel.Builder.getStartListener(this.builder).onStart();
    super.start(new MetricsRecordingListener(this, listener));
  }

  @Override
  public Stream delegate() {
    return this.stream;
  }
}
