package unnamed;

// Fills in io.opencensus.tags.TagContextBuilder in the reduced form EmptyCensus and Tagger use (put and build only).
import io.opencensus.tags.TagContext;
import io.opencensus.tags.TagKey;
import io.opencensus.tags.TagValue;

public abstract class TagContextBuilder {
    public abstract TagContextBuilder put(TagKey key, TagValue value);

    public abstract TagContext build();
}
