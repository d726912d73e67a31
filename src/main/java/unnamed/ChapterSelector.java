package unnamed;

/**
 * A page item (onPageItemClick) or an episode at a position (onEpisodeClicked) was tapped.
 */
public interface ChapterSelector {
    void onPageItemClick(Episode item);
    void onEpisodeClicked(Episode episode, int position);
}
