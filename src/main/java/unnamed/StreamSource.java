package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source for stream data.
 */
public interface StreamSource {
    /**
     * Opens an input stream for reading the stream data.
     *
     * @return the input stream
     * @throws IOException when the input stream cannot be opened
     */
    InputStream openStream() throws IOException;
    
    /**
     * Gets the content type of the stream data.
     *
     * @return the content type
     */
    String getContentType();
    
    /**
     * Gets the name of the stream data.
     *
     * @return the name
     */
    String getName();
    
}
