package unnamed;

/**
 * A listed movie was tapped (openVideo) or its menu was asked for (onMovieMenuClick).
 */
public interface MovieListView {
    void openVideo(Movie movie);
    void onMovieMenuClick(Movie movie);
}
