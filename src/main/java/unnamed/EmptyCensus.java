package unnamed;

import com.google.common.base.Preconditions;
import io.opencensus.tags.Tag;
import io.opencensus.tags.TagContext;
import io.opencensus.tags.TagKey;
import io.opencensus.tags.TagValue;
import io.opencensus.tags.propagation.TagContextBinarySerializer;
import io.opencensus.tags.propagation.TagPropagationComponent;

import java.util.Collections;
import java.util.Iterator;

/** A implementation of Census that does nothing. */
public final class EmptyCensus {
  /**
   * A singleton {@link TagContext} with no tags.
   *
   */
  public static TagContext emptyTagContext() {
    return EmptyTagContext.INSTANCE;
  }

  /**
   * A singleton {@link TagContextBinarySerializer} that has a single possible valid representation of a
   * TagContext as an array of length 0.
   *
   */
  public static TagContextBinarySerializer emptyTagCodec() {
    return EmptyBinaryCodec.INSTANCE;
  }

  /**
   * A singleton {@link TagContextBuilder} whose {@link TagContextBuilder#build()} will result in the
   * {@link #emptyTagContext()}.
   *
   */
  public static TagContextBuilder emptyTagContextBuilder() {
    return EmptyTagContextBuilder.INSTANCE;
  }

  /**
   * A singleton {@link TagPropagationComponent} for Census metadata. This implementation will use the
   * {@link #emptyTagCodec()} for tags metadata.
   *
   */
  public static TagPropagationComponent emptyBinaryFormat() {
    return EmptyBinaryFormatProvider.INSTANCE;
  }

  /**
   * A singleton {@link Tagger} for Census metadata. This implementation will use the
   * {@link #emptyTagContext()} and {@link #emptyTagContextBuilder()}.
   *
   */
  public static Tagger emptyTagger() {
    return EmptyTagger.INSTANCE;
  }

  /**
   * A new {@link TagsComponent} for Census metadata. This implementation will use the
   * {@link #emptyBinaryFormat()} and {@link #emptyTagger()}.
   *
   */
  public static TagsComponent emptyTagsComponent() {
    // Returns a new instance each call, unlike the others, but it holds no state and only hands
    // out the shared singletons.
    return new EmptyTagsComponent();
  }

  /**
   * Every empty* accessor and every build, empty or getCurrentTagContext method returns this one tagless instance.
   */
  private static final class EmptyTagContext extends TagContext {
    private static final TagContext INSTANCE = new EmptyTagContext();

    @Override
    public Iterator<Tag> getIterator() {
      return Collections.<Tag>emptySet().iterator();
    }
  }

  private static final class EmptyBinaryCodec extends TagContextBinarySerializer {
    private static final TagContextBinarySerializer INSTANCE = new EmptyBinaryCodec();
    /**
     * A zero-length array has no elements to change, so one instance is returned for every call.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    @Override
    public byte[] toByteArray(TagContext tags) {
      // Null is rejected even though the argument is otherwise ignored.
      Preconditions.checkNotNull(tags, "tags");
      return EMPTY_BYTES;
    }

    @Override
    public TagContext fromByteArray(byte[] bytes) {
      // Any non-null input, empty or not, decodes to the empty context.
      Preconditions.checkNotNull(bytes, "bytes");
      return emptyTagContext();
    }
  }

  private static final class EmptyTagContextBuilder extends TagContextBuilder {
    private static final TagContextBuilder INSTANCE = new EmptyTagContextBuilder();

    /**
     * Discards the pair but still rejects nulls. It returns this, so chained puts still build the
     * empty context.
     */
    @Override
    public TagContextBuilder put(TagKey key, TagValue value) {
      Preconditions.checkNotNull(key, "key");
      Preconditions.checkNotNull(value, "value");
      return this;
    }

    @Override
    public TagContext build() {
      return emptyTagContext();
    }
  }

  private static final class EmptyBinaryFormatProvider extends TagPropagationComponent {
    private static final TagPropagationComponent INSTANCE = new EmptyBinaryFormatProvider();

    @Override
    public TagContextBinarySerializer getBinarySerializer() {
      return emptyTagCodec();
    }
  }

  private static final class EmptyTagger extends Tagger {
    private static final Tagger INSTANCE = new EmptyTagger();

    @Override
    public TagContext empty() {
      return emptyTagContext();
    }

    @Override
    public TagContextBuilder toBuilder(TagContext tags) {
      Preconditions.checkNotNull(tags, "tags");
      return emptyTagContextBuilder();
    }

    /**
     * Same instance as empty(); there is only one possible tag context.
     */
    @Override
    public TagContext getCurrentTagContext() {
      return emptyTagContext();
    }
  }

  private static final class EmptyTagsComponent extends TagsComponent {

    @Override
    public TagPropagationComponent getTagPropagationComponent() {
      return emptyBinaryFormat();
    }

    @Override
    public Tagger getTagger() {
      return emptyTagger();
    }
  }
}
