/*
 * Lists header-carrying frame kinds for SPDY and HTTP/2.
 */
package unnamed;

public enum FrameType {
    SPDY_SYN_STREAM, SPDY_REPLY, SPDY_HEADERS, HTTP_20_HEADERS
}
