/*
 * Byte-array helpers: parse an integer straight from ASCII bytes, turn bytes into a string and
 * back at one byte per char, and read an InputStream into an array.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteUtils {

    /**
     * Parses b[beginIndex..endIndex) in the given radix with an optional leading '-' and no '+'.
     * Digits build up as a negative number checked against limit, so MIN_VALUE can be parsed: for
     * "-2147483648", limit is MIN_VALUE and the result stays in range.
     */
    public static int parseIntBytes(byte[] b, int beginIndex, int endIndex, int radix) throws NumberFormatException {

        if (b == null)
            throw new NumberFormatException("null");


        if (endIndex <= beginIndex)
            throw new NumberFormatException("illegal number");

        int result = 0;
        boolean negative = false;
        int i = beginIndex;
        int limit = -Integer.MAX_VALUE;
        int multmin;
        int digit;

        if (b[beginIndex] == '-') {
            negative = true;
            limit = Integer.MIN_VALUE;
            i++;
        }

        // Any result below multmin would overflow when multiplied by radix.
        multmin = limit / radix;
        if (i < endIndex) {
            digit = Character.digit((char) b[i++], radix);
            if (digit < 0) {
                throw new NumberFormatException("illegal number: " + bytesToString(b, beginIndex, endIndex));
            } else {
                result = -digit;
            }
        }
        while (i < endIndex) {
            // Accumulating negatively avoids surprises near MAX_VALUE
            digit = Character.digit((char) b[i++], radix);
            if (digit < 0) {
                throw new NumberFormatException("illegal number");
            }
            if (result < multmin) {
                throw new NumberFormatException("illegal number");
            }
            result *= radix;
            // Catches overflow when the digit is subtracted: for "2147483648", -2147483640 <
            // -2147483647 + 8, so it throws.
            if (result < limit + digit) {
                throw new NumberFormatException("illegal number");
            }
            result -= digit;
        }

        if (negative) {
            if (i > beginIndex + 1) {
                return result;
            } else {
                // Only got "-"
                throw new NumberFormatException("illegal number");
            }
        } else {
            return -result;
        }
    }

    /**
     * The third argument works as an end index: chars are built from offset up to len, and each
     * byte is read as unsigned 0..255.
     */
    public static String bytesToString(byte[] b, int offset, int len) {
        char[] c = new char[len - offset];
        for (int i = 0; i < c.length; i++) {
            c[i] = (char) (b[offset++] & 0xFF);
        }
        return new String(c);
    }

    /**
     * Keeps only the low 8 bits of each char, so a char above 255 loses its high byte.
     */
    public static byte[] stringToBytes(String b) {
        char[] c = b.toCharArray();
        byte[] bytes = new byte[c.length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) c[i];
        }
        return bytes;
    }

    /**
     * Reads to the end of the stream. A ByteArrayInputStream is sized from available() and read in
     * one call; any other stream is copied through a 1024-byte buffer.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws
            IOException {
        byte[] buffer;
        if (!(inputStream instanceof ByteArrayInputStream)) {

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            buffer = new byte[1024];
            while (true) {
                int i = inputStream.read(buffer, 0, buffer.length);
                if (i == -1) {
                    break;
                }
                bo.write(buffer, 0, i);
            }
            return bo.toByteArray();
        } else {
            int i = inputStream.available();
            buffer = new byte[i];
            inputStream.read(buffer, 0, buffer.length);
            return buffer;
        }
    }
}
