package unnamed;

import java.nio.charset.Charset;

public final class HttpConverter {
    /**
     * US-ASCII is a charset every Java platform must support, so forName cannot fail here.
     */
    public static final Charset ASCII = Charset.forName("US-ASCII");

    public interface Converter<T> extends dk.g<T> {
    }

    // A leading ':' marks the key as a pseudo-header
    public static <T> dk.e<T> pseudoOption(String name, Converter<T> converter) {
        // A null or empty name is never treated as pseudo.
        return dk.e.a(name, name != null && !name.isEmpty() && name.charAt(0) == ':', converter);
    }

    public static byte[][] segmentsOf(dk metadata) {
        return metadata.g();
    }

    public static dk ofSegments(byte[]... segments) {
        return new dk(segments);
    }

    public static int sizeOf(dk metadata) {
        return metadata.b();
    }
}
