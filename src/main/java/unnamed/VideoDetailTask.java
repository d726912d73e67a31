package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The movies of one series: the VideoListTask list at the given base URL followed by the series
 * id passed to execute.
 */
public class VideoDetailTask extends VideoListTask {
    public VideoDetailTask(Activity activity, ArrayList<Movie> videos, ListCallback callback, String url) {
        super(activity, videos, callback, url);
    }

    @Override
    public Boolean doInBackground(Object... ids) {
        url = url + ids[0];
        return super.doInBackground(ids);
    }
}
