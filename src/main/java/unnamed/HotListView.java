package unnamed;

/**
 * A list screen that both receives the load progress and handles taps on its movies.
 */
public interface HotListView extends ListCallback, MovieListView {
}
