/*
 * Thin static wrappers over gRPC's InternalMetadata. They build keys whose values are marshalled
 * as ASCII, convert Metadata to and from its serialized byte arrays, and count its headers.
 */
package unnamed;

import java.nio.charset.Charset;
import io.grpc.InternalMetadata;
import io.grpc.Metadata;

public final class HttpConverter {
    public static final Charset ASCII = Charset.forName("US-ASCII");

    public interface Converter<T> extends InternalMetadata.TrustedAsciiMarshaller<T> {
    }

    // A leading ':' marks the key as a pseudo-header
    public static <T> Metadata.Key<T> keyOf(String name, Converter<T> converter) {
        return InternalMetadata.keyOf(name, converter);
    }

    public static byte[][] segmentsOf(Metadata metadata) {
        return InternalMetadata.serialize(metadata);
    }

    public static Metadata ofSegments(byte[]... segments) {
        return InternalMetadata.newMetadata(segments);
    }

    public static int sizeOf(Metadata metadata) {
        return InternalMetadata.headerCount(metadata);
    }
}
