package unnamed;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Decompressors registered by message encoding name.
 */
public final class MessageEncoding {
    public static final Joiner joiner = Joiner.on(',');
    /**
     * gzip is registered first and advertised. identity is registered but not advertised.
     */
    public static final MessageEncoding DEFAULT =
            MessageEncoding.empty()
                    .with(new ContentCoding.GzipCoding(), true)
                    .with(ContentCoding.IdentityCoding.IDENTITY, false);

    /**
     * The empty instance has no decompressors and a zero-length acceptEncoding.
     */
    public MessageEncoding() {
        decompressors = new LinkedHashMap<String, DecompressorEntry>(0);
        acceptEncoding = new byte[0];
    }

    public final Map<String, DecompressorEntry> decompressors;

    public final byte[] acceptEncoding;

    /**
     * Constructs a new instance adding a new decompressor.
     */
    public MessageEncoding(StreamTransformer decompressor, boolean advertised,
                            MessageEncoding prevDecompressors) {
        String name = decompressor.getName();
        // Names are comma-joined into acceptEncoding, so a comma inside a name would split it into
        // two entries.
        Preconditions.checkArgument(!name.contains(","), "Comma is currently not allowed "
                + "in message encoding");
        int size = prevDecompressors.decompressors.size();
        // An existing decompressor with the same name is replaced, so the size only grows for a new name
        if (!prevDecompressors.decompressors.containsKey(decompressor.getName())) {
            ++size;
        }
        // Copying skips any entry with the same name and re-adds it last, so replacing a name
        // moves it to the end of insertion order.
        Map<String, DecompressorEntry> newDecompressors = new LinkedHashMap<String, DecompressorEntry>(size);
        for (DecompressorEntry entry : prevDecompressors.decompressors.values()) {
            String key = entry.decompressor.getName();
            if (!key.equals(name)) {
                newDecompressors.put(key, new DecompressorEntry(entry.decompressor, entry.advertised));
            }
        }
        newDecompressors.put(name, new DecompressorEntry(decompressor, advertised));
        // The map is unmodifiable, and with() always builds a new instance, so instances can be
        // shared.
        decompressors = Collections.unmodifiableMap(newDecompressors);

        // Computed once per instance. Advertised gzip plus unadvertised identity gives "gzip".
        // With several advertised names the order follows a HashSet and is not fixed.
        acceptEncoding = joiner.join(getAdvertisedNames()).getBytes(Charset.forName("US-ASCII"));
    }

    private static final class DecompressorEntry {
        public final StreamTransformer decompressor;
        public final boolean advertised;

        public DecompressorEntry(StreamTransformer decompressor, boolean advertised) {
            Preconditions.checkNotNull(decompressor, "decompressor");
            this.decompressor = decompressor;
            this.advertised = advertised;
        }
    }

    /**
     * Returns an encoding that represents no decompressor at all.
     */
    public static MessageEncoding empty() {
        return new MessageEncoding();
    }

    /**
     * Gets the default message encoding instance.
     */
    public static MessageEncoding getDefault() {
        return DEFAULT;
    }

    /**
     * Returns all message encoding names that should be advertised.
     */
    public Set<String> getAdvertisedNames() {
        // Only entries flagged as advertised are included, while getDecompressor finds all
        // registered names.
        Set<String> names = new HashSet<String>(decompressors.size());
        for (Map.Entry<String, DecompressorEntry> entry : decompressors.entrySet()) {
            if (entry.getValue().advertised) {
                names.add(entry.getKey());
            }
        }
        return Collections.unmodifiableSet(names);
    }

    /**
     * Returns the advertised names joined by commas, as US-ASCII bytes.
     */
    public byte[] getAcceptEncoding() {
        return acceptEncoding;
    }

    /**
     * Creates a new instance of {@code MessageEncoding}, including all of the encodings
     * of this instance plus the new entry.
     *
     * @param decompressor   the decompressor to add
     * @param advertised     whether the message encoding is advertised
     * @return the new instance
     */
    public MessageEncoding with(StreamTransformer decompressor, boolean advertised) {
        return new MessageEncoding(decompressor, advertised, this);
    }

    /**
     * Look up a decompressor by its message-encoding name
     */
    public StreamTransformer getDecompressor(String messageEncoding) {
        // Unknown names return null. Advertised and unadvertised entries are both found.
        DecompressorEntry e = decompressors.get(messageEncoding);
        return e != null ? e.decompressor : null;
    }
}
