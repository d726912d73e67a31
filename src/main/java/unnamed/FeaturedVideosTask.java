package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The home page's row of featured videos (ANIME_SLIDER), a VideoListTask list reported to the home
 * page.
 */
public class FeaturedVideosTask extends VideoListTask {
    public FeaturedVideosTask(Activity activity, ArrayList<Movie> videos, HomeFragment fragment) {
        super(activity, videos, fragment, SiteUrls.getAnimeSlider());
    }
}
