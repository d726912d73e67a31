package unnamed;

public class WrappingRequest extends DelegatingCall {
  public final ClientCall2 responseHolder;
  public final ClientStream.Builder builder;

  public WrappingRequest(ClientStream.Builder callBuilder, ClientCall2 responseHolder) {
    super();
    this.builder = callBuilder;
    this.responseHolder = responseHolder;
  }

  /**
   * The builder's start listener fires before the call starts, and the caller's handle is wrapped
   * in FallbackRequestHandler.
   */
  @Override
  public void start(CallHandle request) {
    ClientStream.Builder.getStartListener(this.builder).onStart();
    super.start(new FallbackRequestHandler(this, request));
  }

  @Override
  public ClientCall2 delegate() {
    return this.responseHolder;
  }
}
