/*
 * Wraps every transport made by a delegate factory so that a stream whose call options carry
 * credentials asks them for request metadata first. newTransport wraps the delegate's transport
 * together with the authority from the options, and the wrapper's newStream passes calls without
 * credentials straight through. With credentials, it builds a CredentialsRequest, hands it to
 * applyRequestMetadata on the call's executor or the application executor, and returns what
 * request.start() gives. The scheduled executor service and close go to the delegate factory
 * unchanged.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import java.net.SocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import io.grpc.MethodDescriptor;
import io.grpc.Attributes;
import io.grpc.Status;
import io.grpc.Metadata;
import io.grpc.SecurityLevel;

/**
 * Wraps transports so that calls carrying credentials get their request metadata applied
 * before the stream starts.
 */
public final class CallCredentialsApplyingTransportFactory implements ClientTransportFactory {
  public final ClientTransportFactory delegate;
  public final Executor appExecutor;

  public CallCredentialsApplyingTransportFactory(
      ClientTransportFactory delegate, Executor appExecutor) {
    this.delegate = Preconditions.checkNotNull(delegate, "delegate");
    this.appExecutor = Preconditions.checkNotNull(appExecutor, "appExecutor");
  }

  @Override
  public ScheduledExecutorService getScheduledExecutorService() {
    return delegate.getScheduledExecutorService();
  }

  @Override
  public void close() {
    delegate.close();
  }

  @Override
  public Transport newTransport(
      SocketAddress remoteAddress, ClientTransportFactory.Options options) {
    // The options must carry an authority, because the wrapper's constructor rejects a null
    // authority with a NullPointerException.
    return new CredentialsTransport(
        delegate.newTransport(remoteAddress, options), options.getAuthority());
    }

  private class CredentialsTransport extends ForwardingTransport {
    public final Transport delegate;
    public final String authority;

    public CredentialsTransport(
        Transport delegate, String authority) {
      this.delegate = Preconditions.checkNotNull(delegate, "delegate");
      this.authority = Preconditions.checkNotNull(authority, "authority");
    }

    @Override
    public Stream newStream(
        MethodDescriptor<?, ?> method, Metadata headers, CallOptions callOptions) {
      CredentialsHolder credentials = callOptions.getCredentials();

      if (credentials == null) {
        return delegate.newStream(method, headers, callOptions);
      } else {
        CredentialsRequest request =
            new CredentialsRequest(delegate, method, headers, callOptions);

        // The order sets precedence. The transport authority and SecurityLevel.NONE are only
        // defaults, setAll lets the transport's own attributes replace them, and a call-level
        // authority overrides everything last.
        Attributes.Builder metaBuilder = Attributes.newBuilder();
        metaBuilder.set(CredentialsHolder.AUTHORITY_KEY, authority);
        metaBuilder.set(CredentialsHolder.SECURITY_LEVEL_KEY, SecurityLevel.NONE);
        metaBuilder.setAll(delegate.getAttributes());
        if (callOptions.getAuthority() != null) {
          metaBuilder.set(CredentialsHolder.AUTHORITY_KEY, callOptions.getAuthority());
        }

        try {
          // The call's own executor wins, and appExecutor is used only when the call options give
          // none.
          credentials.applyRequestMetadata(
              method,
              metaBuilder.build(),
              MoreObjects.firstNonNull(callOptions.getExecutor(), appExecutor),
              request);
        } catch (Throwable t) {
          // A credentials object that throws is turned into an INTERNAL failure on the request, so
          // the exception is reported through the stream rather than thrown from newStream.
          request.onFailure(
              Status.INTERNAL
                  .withDescription("Credentials should use fail() instead of throwing exceptions")
                  .withCause(t));
        }
        return request.start();
      }
    }

    @Override
    public Transport delegate() {
      return delegate;
    }
  }
}
