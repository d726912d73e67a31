package unnamed;

/**
 * The row at position was tapped.
 */
public interface RowClickListener {
    void onItemClick(int position);
}
