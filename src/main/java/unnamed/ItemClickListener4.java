package unnamed;

/**
 * The row at position was tapped.
 */
public interface ItemClickListener4 {
    void onItemClick(int position);
}
