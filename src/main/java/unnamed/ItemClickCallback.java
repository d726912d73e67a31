package unnamed;

/**
 * Receives the clicked Film together with its position in the list.
 */
public interface ItemClickCallback {
    void onItemClick(Movie item, int position);
}
