/*
 * A static pass-through returning the given encoding's accept-encoding bytes.
 */
package unnamed;

public final class BytesHelper {
    public static byte[] getAcceptEncoding(MessageEncoding messageEncoding) {
        return messageEncoding.getAcceptEncoding();
    }
}
