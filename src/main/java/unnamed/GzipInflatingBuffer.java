// Fills in io.grpc.internal.GzipInflatingBuffer: inflates a stream that was gzipped as a whole, as its bytes come in.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class GzipInflatingBuffer {
    /**
     * Length of the gzip header that GZIPOutputStream writes (no optional fields).
     */
    public static final int HEADER_LENGTH = 10;

    public final Inflater inflater = new Inflater(true);
    public int headerBytesSeen;

    /**
     * Takes the next gzipped bytes and returns the bytes inflated from them so far. The trailer
     * after the deflated data is ignored.
     */
    public byte[] inflate(byte[] gzipped) throws DataFormatException {
        int offset = Math.min(gzipped.length, HEADER_LENGTH - headerBytesSeen);
        headerBytesSeen += offset;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (inflater.finished()) {
            return out.toByteArray();
        }
        inflater.setInput(gzipped, offset, gzipped.length - offset);
        byte[] chunk = new byte[8192];
        int n;
        while ((n = inflater.inflate(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
