package unnamed;

// Fills in javax.mail.StreamLoader (package-private in the library) for PropertiesLoader.
import java.io.IOException;
import java.io.InputStream;

public interface StreamLoader {
    void load(InputStream stream) throws IOException;
}
