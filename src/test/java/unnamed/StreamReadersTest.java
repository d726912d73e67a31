/*
 * Checks two end-of-stream cases: EmptyInputStream returns -1 at once, and LineReader returns a
 * last line ended by a lone carriage return, then null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;

/** The mail helpers' streams: end of stream reaches the reader. */
public class StreamReadersTest {

    @Test
    public void emptyStreamEndsAtOnce() throws Exception {
        assertEquals(-1, new EmptyInputStream().read());
    }

    @Test
    public void lineEndingInCarriageReturnIsTheLast() throws Exception {
        LineReader reader = new LineReader(new ByteArrayInputStream("a\nb\r".getBytes("US-ASCII")));
        assertEquals("a", reader.readLine());
        assertEquals("b", reader.readLine());
        assertNull(reader.readLine());
    }
}
