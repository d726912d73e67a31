package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PropertiesLoader implements StreamLoader {

    public final MailSession properties;

    public PropertiesLoader(MailSession properties) {
        this.properties = properties;
    }

    @Override
    public void load(InputStream stream) throws IOException {
        // Reads the stream into the session's properties; read errors go to the caller.
        MailSession.getProperties(properties).load(stream);
    }
}
