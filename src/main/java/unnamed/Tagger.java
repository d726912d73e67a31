package unnamed;

import io.opencensus.tags.TagContext;

/**
 * Subclasses supply an empty tag context, the current one, and a builder started from a given one.
 */
public abstract class Tagger {
    public abstract TagContext empty();

    public abstract TagContextBuilder toBuilder(TagContext tags);

    public abstract TagContext getCurrentTagContext();
}
