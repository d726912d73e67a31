/*
 * Callback for a click on a film, with its position in the list.
 */
package unnamed;

public interface ItemClickListener5 {

    void onItemClick(Movie film, int position);
}
