package unnamed;

// Fills in javax.activation.MailcapCommandMap for CommandMap: the ContentCodec class that the class path's mailcap files name for a MIME type.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DefaultResourceFactory extends CommandMap {
    private static final String MAILCAP = "META-INF/mailcap";
    private static final String HANDLER_KEY = "x-java-content-handler";

    // MIME type in lower case -> codec class name; the first entry found for a type counts.
    private final Map<String, String> handlers = new HashMap<>();
    private final ClassLoader loader = PrivilegedResources.getPrivilegedClassLoader();

    public DefaultResourceFactory() {
        URL[] urls = loader != null ? PrivilegedResources.getLoaderUrls(loader, MAILCAP) : PrivilegedResources.getPathUrls(MAILCAP);
        if (urls == null) {
            return;
        }
        for (URL url : urls) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(PrivilegedResources.openUrlStream(url), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    addEntry(line.trim().split(";"));
                }
            } catch (IOException e) {
                // An unreadable mailcap file is skipped; the others still count.
            }
        }
    }

    // fields: "type/subtype", then "name=value" parameters
    private void addEntry(String[] fields) {
        String type = fields[0].trim().toLowerCase(Locale.ENGLISH);
        if (type.isEmpty() || type.startsWith("#") || handlers.containsKey(type)) {
            return;
        }
        for (int i = 1; i < fields.length; i++) {
            String[] param = fields[i].split("=", 2);
            if (param.length == 2 && param[0].trim().equalsIgnoreCase(HANDLER_KEY)) {
                handlers.put(type, param[1].trim());
            }
        }
    }

    // The codec for the type, else for "major/*"; null when none is named or it cannot be made.
    @Override
    public ContentCodec createContentCodec(String type) {
        String mimeType = type.toLowerCase(Locale.ENGLISH);
        String name = handlers.get(mimeType);
        if (name == null) {
            name = handlers.get(mimeType.substring(0, mimeType.indexOf('/') + 1) + "*");
        }
        if (name == null) {
            return null;
        }
        try {
            // Mailcap files also name handlers of other kinds: only a ContentCodec class is made.
            Class<?> codec = Class.forName(name, false, loader != null ? loader : getClass().getClassLoader());
            return ContentCodec.class.isAssignableFrom(codec) ? (ContentCodec) codec.newInstance() : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
