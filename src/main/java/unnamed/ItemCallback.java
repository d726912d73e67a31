/*
 * Reports that the item at a position was selected or removed.
 */
package unnamed;

public interface ItemCallback {
    void onItemSelected(int position);
    void onItemRemoved(int position);
}
