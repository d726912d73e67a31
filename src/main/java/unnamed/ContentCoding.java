/*
 * Pairs a stream wrapper for output with a decoder for input under one coding name. IdentityCoding
 * passes both streams through unchanged, and GzipCoding wraps them in the java.util.zip GZIP
 * streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Content coding.
 */
public interface ContentCoding extends StreamEncoder, StreamTransformer {

    public static final class IdentityCoding implements ContentCoding {
        /**
         * IdentityCoding holds no state, so this one shared instance can serve every caller.
         */
        public static final ContentCoding IDENTITY = new IdentityCoding();

        @Override
        public OutputStream wrapStream(OutputStream output) throws IOException {
            return output;
        }

        @Override
        public InputStream decode(InputStream input) throws IOException {
            return input;
        }

        @Override
        public String getName() {
            return "identity";
        }
    }

    public static final class GzipCoding implements ContentCoding {
        @Override
        public OutputStream wrapStream(OutputStream output) throws IOException {
            // The GZIP header is written when this stream is created; the caller must finish or
            // close it for the trailer to be written.
            return new GZIPOutputStream(output);
        }

        @Override
        public InputStream decode(InputStream input) throws IOException {
            // The constructor reads the GZIP header at once, so it can block on input, and it
            // throws an IOException if the data is not GZIP.
            return new GZIPInputStream(input);
        }

        @Override
        public String getName() {
            return "gzip";
        }
    }
}
