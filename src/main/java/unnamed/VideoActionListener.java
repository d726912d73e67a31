package unnamed;

/**
 * Downloaded videos: play one (onVideoClick, onVideoItemClick), delete one, and the load progress of
 * the list (showProgress, refreshVideoList).
 */
public interface VideoActionListener {
    void onVideoClick(Movie video);
    void onVideoItemClick(Movie video, int position);
    void onVideoDelete(Movie video, int position);
    void showProgress();
    void refreshVideoList();
}
