/*
 * Base64-encodes written bytes onto another stream and gives encoded lengths.
 */
package unnamed;

import com.sun.mail.util.BASE64EncoderStream;

import java.io.OutputStream;

public class Base64OutputStream extends BASE64EncoderStream {

    public Base64OutputStream(OutputStream out) {
        super(out, Integer.MAX_VALUE);
    }

    public static int getEncodedLength(byte[] binaryData) {
        // Rounds up to whole 4-character groups, so 4 bytes give 8.
        return (binaryData.length + 2) / 3 * 4;
    }
}
