package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * One page of the titles of a release year, from AniVS's filtered list
 * (DOMAIN_21 "danh-sach/all/latest/all/all/<year>/trang-N.html", the filter the advanced search uses).
 */
public class YearMoviesTask extends CategoryLoadTask {
    public String year;

    public YearMoviesTask(Activity activity, List<Movie> movies, ListCallback callback, int page, String year) {
        super(activity, movies, callback, page, 21);
        this.year = year;
    }

    @Override
    public Boolean doInBackground(String... params) {
        return super.doInBackground(SiteUrls.getDomain21() + "danh-sach/all/latest/all/all/" + year);
    }
}
