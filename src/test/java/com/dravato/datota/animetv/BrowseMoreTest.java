/*
 * Robolectric tests that open each browse screen with an explicit intent against the local site
 * started by Host.start. Each test compares the titles the screen holds with titles computed from
 * the bundled site-data.json. pick filters the JSON titles, orders them by a key from high to low
 * and keeps the first few. Most checks sort both sides by name, so only which titles appear
 * counts, while inOrder keeps the screen's own order where ranking is tested. expect polls a
 * screen until its names match or 20 seconds pass, so a screen that fills in several steps can be
 * checked as each step lands.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;

import com.dravato.datota.animetv.activities.AnimeYearActivity;
import com.dravato.datota.animetv.activities.JapaneseAnimeActivity;
import com.dravato.datota.animetv.activities.PhimBoActivity;
import com.dravato.datota.animetv.activities.PhimLeActivity;
import com.dravato.datota.animetv.activities.SeasonMovieActivity;
import com.dravato.datota.animetv.activities.TopChartActivity;
import com.dravato.datota.animetv.activities.UserRecommendActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vit.animetv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import unnamed.AnimeListLoader;
import unnamed.AnimeListTask;
import unnamed.TopChartTask;
import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.ChartCategoryTask;
import unnamed.Episode;
import unnamed.PageItemAdapter;
import unnamed.Movie;
import unnamed.MovieLoaderTask;

/**
 * Browse lists: year, Japanese anime, series, single movies, seasons with page strip, top chart,
 * user recommendations. Each screen is opened with the intent CategoryListActivity sends and must show the
 * titles of site-data.json that its requests select.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class BrowseMoreTest {
    /**
     * Parsed once per JVM and shared by every test of the class; pick and updatedWithin read it,
     * so start must have filled it before either is called.
     */
    private static final List<JsonObject> TITLES = new ArrayList<>();
    private Device device;

    @Before
    public void start() throws Exception {
        Host.start();
        // displayMode is a static field, so it is set back to 0 before each test and a value left
        // by an earlier test in the same JVM does not carry over.
        AppConfig.displayMode = 0;
        device = new Device();
        // Only the first setup fills the list; without this guard every test would append the
        // titles again and pick would return duplicates.
        if (TITLES.isEmpty()) {
            for (JsonElement t : new JsonParser().parse(new InputStreamReader(getClass()
                    .getResourceAsStream("/localsite/site-data.json"), "UTF-8")).getAsJsonObject().getAsJsonArray("titles")) {
                TITLES.add(t.getAsJsonObject());
            }
        }
    }

    @Test
    public void yearScreenListsTheYearOfTheTabAndOfThePicker() throws Exception {
        AnimeYearActivity a = (AnimeYearActivity) open(AnimeYearActivity.class);
        // The screen mixes items of several sources; only those passing isAniVS are compared here,
        // against the six most recently updated titles of 2019.
        expect(sorted(pick(year(2019), "updated", 6)), () -> names(a.items, Movie::isAniVS));
        device.click("tvCat2");
        // The second tab must switch the list to 2018, again judged on the isAniVS items only.
        expect(sorted(pick(year(2018), "updated", 6)), () -> names(a.items, Movie::isAniVS));
        device.click("tvCat8");
        // Row 7 of the picker dialog opened by tvCat8 must select 2012, and this time every item
        // is compared, whatever its source.
        device.clickItem("dialog", 7);
        expect(sorted(pick(year(2012), "updated", 6)), () -> names(a.items, m -> true));
        // The adapter's count must equal the list's size, so the shown grid and the backing list
        // stay in step.
        assertEquals(a.items.size(), a.videoList.getAdapter().getItemCount());
    }

    @Test
    public void japaneseScreenListsJapaneseTitlesByViews() throws Exception {
        JapaneseAnimeActivity a = (JapaneseAnimeActivity) open(JapaneseAnimeActivity.class);
        // inOrder keeps the screen's order, so the most viewed Japanese title must come first,
        // exactly as pick orders them by views.
        expect(pick(t -> "Nhật Bản".equals(t.get("country").getAsString()), "views", 99), () -> inOrder(a.videos));
    }

    @Test
    public void seriesScreenListsSeriesAndAppendsThePageAfterScrolling() throws Exception {
        PhimBoActivity a = (PhimBoActivity) open(PhimBoActivity.class);
        List<String> series = pick(type("bo"), "updated", 99);
        // The lambda returns null while loadingProgress is still visible; null never equals the
        // expected list, so expect keeps waiting until the first page, the six newest series, has
        // landed.
        expect(sorted(series.subList(0, 6)), () -> a.loadingProgress.getVisibility() == View.GONE ? names(a.movies, Movie::isAniVS) : null);
        for (Movie m : a.movies) {
            // Items of these other sources need not be on the first page, but each must at least
            // be a series from the data file.
            if (m.isTopAD() || m.isAH69() || m.isAniVN()) assertTrue(m.getName(), series.contains(m.getName()));
        }
        // Scrolling far past the end triggers the next page; the wait then needs the full set of
        // series, up to 99, which only the appended page can complete.
        a.recyclerView.scrollBy(0, 100000);
        expect(sorted(series), () -> a.isLoading ? null : names(a.movies, Movie::isAniVS));
    }

    @Test
    public void singleMovieScreenListsMoviesAndScrollsOn() throws Exception {
        PhimLeActivity a = (PhimLeActivity) open(PhimLeActivity.class);
        List<String> movies = sorted(pick(type("le"), "updated", 99));
        expect(movies, () -> a.progressBar.getVisibility() == View.GONE ? names(a.movies, Movie::isAniVS) : null);
        // No wait here: once the isAniVS items are complete and the progress bar is hidden, the
        // isATVN items must already match the same list.
        assertEquals(movies, names(a.movies, Movie::isATVN));
        a.recyclerView.scrollBy(0, 100000);
        // After scrolling, the isHiAni items must be the twelve newest titles of any type, not
        // only single movies.
        expect(sorted(pick(t -> true, "updated", 12)), () -> a.loading ? null : names(a.movies, Movie::isHiAni));
    }

    @Test
    public void seasonScreenListsSpringThenTheTappedSeasonWithItsPageStrip() throws Exception {
        SeasonMovieActivity a = (SeasonMovieActivity) open(SeasonMovieActivity.class);
        // A non-null pageAdapter marks the end of the first load; the isAni27 items must then be
        // the six newest spring titles.
        expect(sorted(pick(season("spring"), "updated", 6)), () -> a.pageAdapter != null ? names(a.movies, Movie::isAni27) : null);
        // The isAniVN items are narrower, spring titles of 2018 only, built by combining two
        // predicates with and.
        expect(sorted(pick(season("spring").and(year(2018)), "updated", 6)), () -> names(a.movies, Movie::isAniVN));
        assertEquals(Collections.singletonList("1"), pageStrip(a));
        // The reference lets the summer wait below tell, by identity, that a new adapter has been
        // installed rather than reading the spring one.
        PageItemAdapter spring = a.pageAdapter;
        device.click("lnSummer");
        expect(sorted(pick(season("summer"), "updated", 6)), () -> a.pageAdapter != spring ? names(a.movies, Movie::isAni27) : null);
        expect(sorted(pick(season("summer").and(year(2018)), "updated", 6)), () -> names(a.movies, Movie::isAniVN));
        assertEquals(Collections.singletonList("1"), pageStrip(a));
    }

    @Test
    public void topChartRanksThroughCsrfPostThenByWeekAndByUsers() throws Exception {
        TopChartActivity a = (TopChartActivity) open(TopChartActivity.class);
        // Ranked by views among titles updated within one day of the newest update in the file;
        // see updatedWithin for the date arithmetic.
        expect(sorted(pick(updatedWithin(1), "views", 6)), () -> names(a.gridItems, Movie::isATVN));
        expect(sorted(pick(t -> true, "views", 6)), () -> names(a.gridItems, Movie::isAniVN));
        // done is true once loadingBar is gone, so the isAniVS set is read only after the whole
        // chart has loaded.
        expect(sorted(pick(t -> true, "updated", 6)), () -> done(a) ? names(a.gridItems, Movie::isAniVS) : null);
        device.click("tvWeek");
        // The week tab widens the window to seven days; the guard waits for that reload to finish.
        expect(sorted(pick(updatedWithin(7), "views", 6)), () -> done(a) ? names(a.gridItems, Movie::isATVN) : null);
        device.click("ivOption");
        // Row 1 of the option dialog switches to the user ranking, which must show the user-rate
        // panel and hide the category panel.
        device.clickItem("dialog", 1);
        expect(sorted(pick(t -> true, "views", 6)), () -> done(a) ? names(a.gridItems, m -> true) : null);
        assertEquals(View.VISIBLE, a.userRateLayout.getVisibility());
        assertEquals(View.GONE, a.categoryLayout.getVisibility());
    }

    @Test
    public void userRecommendListsTheBestScored() throws Exception {
        UserRecommendActivity a = (UserRecommendActivity) open(UserRecommendActivity.class);
        // Order matters here: the screen must list the six best scored titles from highest score
        // down.
        expect(pick(t -> true, "score", 6), () -> inOrder(a.movies));
    }

    /** A year without titles replaces the previous year's grid with nothing and says so. */
    @Test
    public void emptyYearClearsTheGridAndSaysNotFound() throws Exception {
        AnimeYearActivity a = (AnimeYearActivity) open(AnimeYearActivity.class);
        // The 2019 grid is filled first, so the test can see it being cleared rather than never
        // filled.
        expect(sorted(pick(year(2019), "updated", 6)), () -> names(a.items, m -> true));
        device.click("tvCat8");
        // Row 19 selects 2000, as the selectedYear check at the end confirms; that year has no
        // titles in the data file.
        device.clickItem("dialog", 19);
        // waitFor returns false on timeout, so assertTrue fails if the grid never empties or the
        // loading bar stays up.
        assertTrue(device.waitFor(() -> a.items.isEmpty() && a.loadingBar.getVisibility() == View.GONE, 20000));
        assertEquals(0, a.videoList.getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.not_found_movie)));
        assertEquals("2000", a.selectedYear);
    }

    /** Offline: the screen's own check (year), the task's check (top chart) and an unchecked season tap. */
    @Test
    public void offlineScreensSayNoConnectionAndListNothing() throws Exception {
        SeasonMovieActivity s = (SeasonMovieActivity) open(SeasonMovieActivity.class);
        // Loading spring while online first means the later empty list proves the offline tap
        // cleared it.
        expect(sorted(pick(season("spring"), "updated", 6)), () -> s.pageAdapter != null ? names(s.movies, Movie::isAni27) : null);
        // With no active network info the connectivity service reports no connection for every
        // later check in this test.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String offline = RuntimeEnvironment.getApplication().getString(R.string.not_connection_internet);
        device.click("lnWinter");
        // The winter tap must empty the movies and hide the page strip.
        assertTrue(device.waitFor(() -> s.movies.isEmpty() && s.pageList.getVisibility() == View.GONE, 20000));
        assertTrue(ShadowToast.showedToast(offline));
        // Toasts are reset between screens so each assertion sees only the toast of the screen
        // just opened.
        ShadowToast.reset();
        AnimeYearActivity y = (AnimeYearActivity) open(AnimeYearActivity.class);
        // The year screen checks the connection while it opens, so its toast is already the latest
        // one without any wait.
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        assertTrue(y.items.isEmpty());
        ShadowToast.reset();
        TopChartActivity t = (TopChartActivity) open(TopChartActivity.class);
        // The top chart's check runs in its task, so the toast appears later and the test must
        // wait for it.
        assertTrue(device.waitFor(() -> ShadowToast.showedToast(offline) && t.loadingBar.getVisibility() == View.GONE, 20000));
        assertTrue(t.gridItems.isEmpty());
    }

    /** The season page, season, top chart, chart and series tasks change the list that an adapter shows only on the main thread. */
    @Test
    public void listTasksChangeTheShownListOnlyOnTheMainThread() throws Exception {
        SeasonMovieActivity s = (SeasonMovieActivity) open(SeasonMovieActivity.class);
        TopChartActivity t = (TopChartActivity) open(TopChartActivity.class);
        PhimBoActivity b = (PhimBoActivity) open(PhimBoActivity.class);
        // Each of the five tasks gets its own list, so a nonzero offMain points at exactly one
        // task.
        List<Device.ShownList<Movie>> lists = Arrays.asList(new Device.ShownList<>(), new Device.ShownList<>(), new Device.ShownList<>(),
                new Device.ShownList<>(), new Device.ShownList<>());
        Device.ShownList<Episode> pages = new Device.ShownList<>();
        // All five tasks run at once on the thread pool, off the main thread; device.finish must
        // report that every one completed. The season loader gets page 1 of the first season URL.
        assertTrue(device.finish(new AnimeListLoader(s, lists.get(0), s).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        SeasonMovieActivity.getSeasonUrls(s).get(0) + "?page=1"),
                new TopChartTask(t, lists.get(1), t).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.baseUrl + "/?order=view"),
                new AnimeListTask(b, lists.get(2), b, 1, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new MovieLoaderTask(s, lists.get(3), s, 0, SeasonMovieActivity.getSeasonUrls(s), 0, pages).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new ChartCategoryTask(t, lists.get(4), t).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.categoryUrl + "/danh-sach/xem-nhieu-nhat")));
        for (Device.ShownList<Movie> list : lists) {
            // A non-empty list shows the task delivered results; offMain must stay 0, meaning none
            // of the changes happened off the main thread.
            assertFalse(list.isEmpty());
            assertEquals(0, list.offMain);
        }
        // The page strip list filled by MovieLoaderTask is held to the same main-thread rule.
        assertEquals(0, pages.offMain);
    }

    /** With no cookie stored for the referring page, the chart's posts still go out (the site answers their token). */
    @Test
    public void postsGoOutWithoutAStoredCookie() {
        // The referring page site/atvn/none has no cookie stored for it.
        String site = System.getProperty("animetv.site"), rank = site + "/atvn/bang-xep-hang/ajax";
        // The site's reply text comes back, which shows the post went out even without a cookie;
        // the second call checks the same for postEpisodeTitle.
        assertEquals("CSRF token mismatch.", ApiClient.getInstance().postTypePage(rank, "token", "day", "1", site + "/atvn/none"));
        assertEquals("CSRF token mismatch.", ApiClient.getInstance().postEpisodeTitle(rank, "token", "1", "Robot", site + "/atvn/none"));
    }

    private android.app.Activity open(Class<?> screen) {
        return device.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits for the screen to hold the expected names (actual may answer null while still loading). */
    private void expect(List<String> expected, Callable<List<String>> actual) throws Exception {
        // The result of waitFor is ignored on purpose: the assertEquals that follows fails with
        // both lists shown, including null if the screen never finished loading.
        device.waitFor(() -> expected.equals(actual.call()), 20000);
        assertEquals(expected, actual.call());
    }

    /** Names of the data file's titles that pass the filter, in the site's order (key descending), at most max. */
    private static List<String> pick(Predicate<JsonObject> filter, String key, int max) {
        // Numeric keys compare as doubles and other keys as strings, each reversed so the largest
        // comes first, for example views 500 before 120 and updated 2019-05-01 before 2019-04-30.
        // The sort is stable, so ties keep the file's order before limit cuts.
        return TITLES.stream().filter(filter).sorted((x, y) -> x.get(key).getAsJsonPrimitive().isNumber()
                        ? Double.compare(y.get(key).getAsDouble(), x.get(key).getAsDouble())
                        : y.get(key).getAsString().compareTo(x.get(key).getAsString()))
                .limit(max).map(t -> t.get("name").getAsString()).collect(Collectors.toList());
    }

    private static Predicate<JsonObject> year(int year) {
        return t -> t.get("year").getAsInt() == year;
    }

    private static Predicate<JsonObject> type(String type) {
        return t -> type.equals(t.get("type").getAsString());
    }

    private static Predicate<JsonObject> season(String season) {
        return t -> season.equals(t.get("season").getAsString());
    }

    /** Updated less than days before the newest update (the ranking's day, week...). */
    private static Predicate<JsonObject> updatedWithin(int days) {
        // The newest update across all titles is the reference point; get throws if the file has
        // no titles.
        LocalDate newest = TITLES.stream().map(t -> LocalDate.parse(t.get("updated").getAsString())).max(LocalDate::compareTo).get();
        // isAfter excludes the boundary: with newest 2019-06-10, days 1 keeps only 2019-06-10 and
        // days 7 keeps 2019-06-04 through 2019-06-10.
        return t -> LocalDate.parse(t.get("updated").getAsString()).isAfter(newest.minusDays(days));
    }

    private static boolean done(TopChartActivity a) {
        return a.loadingBar.getVisibility() == View.GONE;
    }

    private static List<String> sorted(List<String> names) {
        // Sorting a copy leaves the caller's list untouched, which matters when that list is a
        // subList view of another list.
        List<String> out = new ArrayList<>(names);
        Collections.sort(out);
        return out;
    }

    private static List<String> names(List<Movie> movies, Predicate<Movie> which) {
        List<String> out = new ArrayList<>();
        // Iterating a copy means a task appending to the screen's list on another thread cannot
        // break this loop partway through; names are trimmed and returned sorted.
        for (Movie m : new ArrayList<>(movies)) {
            if (which.test(m)) out.add(m.getName().trim());
        }
        return sorted(out);
    }

    private static List<String> inOrder(List<Movie> movies) {
        List<String> out = new ArrayList<>();
        // Unlike names, this keeps the screen's order and does not trim, so both the order and the
        // exact text must match the data file.
        for (Movie m : new ArrayList<>(movies)) out.add(m.getName());
        return out;
    }

    private static List<String> pageStrip(SeasonMovieActivity a) {
        // The strip must be visible before its entries are read.
        assertEquals(View.VISIBLE, a.pageList.getVisibility());
        List<String> out = new ArrayList<>();
        for (Episode e : PageItemAdapter.getItems((PageItemAdapter) a.pageList.getAdapter())) out.add(e.getName());
        return out;
    }
}
