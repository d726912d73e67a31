/*
 * Stream loader that reads properties-format text from the stream into the JavaMail Session's own
 * Properties, adding new keys and overwriting keys already present.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.mail.Session;

public class PropertiesLoader implements StreamLoader {

    public final Session session;

    public PropertiesLoader(Session session) {
        this.session = session;
    }

    @Override
    public void load(InputStream stream) throws IOException {
        session.getProperties().load(stream);
    }
}
