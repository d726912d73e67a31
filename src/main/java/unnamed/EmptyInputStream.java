package unnamed;

import java.io.InputStream;

public class EmptyInputStream extends InputStream {
    /**
     * Always returns -1: the stream is at its end from the start.
     */
    public int read() {
        return -1;
    }
}
