/*
 * Single-method callback that receives an EpisodeGroup together with an int ep.
 */
package unnamed;

public interface ItemSelectListener {
    public void onItemSelected(EpisodeGroup episodeGroup, int ep);
}
