/*
 * Holds, in final fields, a MethodDescriptor and the RpcMethod handler for it; of() builds one
 * with inferred type arguments.
 */
package unnamed;

import io.grpc.MethodDescriptor;

/** The RpcMethod and its MethodDescriptor. */
public final class MethodPair<ReqT, RespT> {
  public final MethodDescriptor<ReqT, RespT> method;
  public final RpcMethod<ReqT, RespT> handler;

  public MethodPair(MethodDescriptor<ReqT, RespT> method, final RpcMethod<ReqT, RespT> rpcMethod) {
    this.method = method;
    this.handler = rpcMethod;
  }

  public static <ReqT, RespT> MethodPair<ReqT, RespT> of(
      MethodDescriptor<ReqT, RespT> method, final RpcMethod<ReqT, RespT> rpcMethod) {
    return new MethodPair<>(method, rpcMethod);
  }

  public MethodDescriptor<ReqT, RespT> getMethod() {
    return method;
  }
}
