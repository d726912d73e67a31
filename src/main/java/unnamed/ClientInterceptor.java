/*
 * Declares a hook that turns a method, call options and the next Channel into a ClientCall.
 */
package unnamed;

import io.grpc.MethodDescriptor;

public interface ClientInterceptor {
  <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(
      MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next);
}
