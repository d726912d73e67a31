package unnamed;

/**
 * The episode at position was tapped.
 */
public interface DetailCallback {
    void onItemClick(Episode item, int position);
}
