/*
 * Reads a status code from its first three ASCII digit bytes; writing a code back is not
 * supported.
 */
package unnamed;

public class StatusCodeConverter implements HttpConverter.Converter {


    /**
     * Encoding is not supported, so toAsciiString always throws.
     */
    public byte[] encodeStatusCode(Integer num) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer parseAsciiString(byte[] bytes) {
        if (bytes.length < 3) {
            throw new NumberFormatException("Malformed status code " + new String(bytes, HttpConverter.ASCII));
        }
        // Each byte minus 48 gives its digit, so "404" yields 400 + 0 + 4. Any bytes after the
        // third are ignored.
        return Integer.valueOf(((bytes[0] - 48) * 100) + ((bytes[1] - 48) * 10) + (bytes[2] - 48));
    }

    @Override
    public byte[] toAsciiString(Object obj) {
        return encodeStatusCode((Integer) obj);
    }
}
