package unnamed;

public class WrappingRequest extends ForwardingClientStream {
  public final Stream responseHolder;
  public final InternalSubchannel.Builder builder;

  public WrappingRequest(InternalSubchannel.Builder callBuilder, Stream responseHolder) {
    super();
    this.builder = callBuilder;
    this.responseHolder = responseHolder;
  }

  /**
   * The builder's start listener fires before the call starts, and the caller's handle is wrapped
   * in MetricsRecordingListener.
   */
  @Override
  public void start(ClientStreamListener request) {
    InternalSubchannel.Builder.getStartListener(this.builder).onStart();
    super.start(new MetricsRecordingListener(this, request));
  }

  @Override
  public Stream delegate() {
    return this.responseHolder;
  }
}
