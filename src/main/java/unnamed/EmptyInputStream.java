package unnamed;

import java.io.InputStream;

public class EmptyInputStream extends InputStream {
    /**
     * Always returns 0 and never -1, so readers see endless zero bytes.
     */
    public int read() {
        return 0;
    }
}
