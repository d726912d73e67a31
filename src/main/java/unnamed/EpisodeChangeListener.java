package unnamed;

/**
 * Changes in a player's episode list: an item chosen or removed, the page changed, more loaded, a
 * refresh.
 */
public interface EpisodeChangeListener {
    void onItemSelected(Movie item);
    void onPageChanged(int position);
    void onItemRemoved(Movie item);
    void onLoadMore();
    void onRefresh();
}
