/*
 * Marker interface typed by request and response, declaring no methods.
 */
package unnamed;

public interface RpcMethod<RequestT, ResponseT>  {
}
