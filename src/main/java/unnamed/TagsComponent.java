package unnamed;

// Fills in io.opencensus.tags.TagsComponent in the reduced form EmptyCensus uses (no tagging state).
import io.opencensus.tags.propagation.TagPropagationComponent;

public abstract class TagsComponent {
    public abstract TagPropagationComponent getTagPropagationComponent();

    public abstract Tagger getTagger();
}
