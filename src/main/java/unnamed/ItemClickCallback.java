package unnamed;

/**
 * Receives the clicked Movie together with its position in the list.
 */
public interface ItemClickCallback {
    void onItemClick(Movie item, int position);
}
