/*
 * Copies a stream through a 16 KB buffer until end of stream; readAllBytes uses that copy to
 * collect everything into a byte array.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static long copy(InputStream from, OutputStream to) throws IOException {
        Preconditions.checkNotNull(from);
        Preconditions.checkNotNull(to);
        byte[] buf = new byte[16384];
        long total = 0;
        // Only -1 ends the loop. Neither stream is closed here; closing is left to the caller.
        while (true) {
            int r = from.read(buf);
            if (r == -1) {
                return total;
            }

            to.write(buf, 0, r);
            total += r;
        }
    }

    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        copy(in, buffer);

        return buffer.toByteArray();
    }
}
