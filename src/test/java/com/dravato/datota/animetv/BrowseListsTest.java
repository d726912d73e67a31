/*
 * Opens each browse screen under Robolectric and compares the names it lists with names computed
 * from the titles in the /localsite/site-data.json resource. titles filters those records with a
 * predicate from is, sorts them newest-updated or most-viewed first, and takes a slice by
 * position. union merges slices when a screen joins several lists. expectNames waits for a match,
 * settles so late items can still arrive, then asserts, so extra or missing titles fail. Name sets
 * are TreeSets, so order and repeats in a screen's list go unchecked.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;

import com.dravato.datota.animetv.activities.AnimationActivity;
import com.dravato.datota.animetv.activities.AnimationYTActivity;
import com.dravato.datota.animetv.activities.AnimeByCategoryActivity;
import com.dravato.datota.animetv.activities.AnimeGenreActivity;
import com.dravato.datota.animetv.activities.AnimeLegendActivity;
import com.dravato.datota.animetv.activities.AnimeMovieHotActivity;
import com.dravato.datota.animetv.activities.AnimeNewUpdateActivity;
import com.dravato.datota.animetv.activities.AnimeSeasonActivity;
import com.dravato.datota.animetv.activities.AnimeTrailerActivity;
import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.dravato.datota.animetv.activities.ListAnimeMovieActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.watchings.YTPlayerActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import unnamed.AppConfig;
import unnamed.CategoryLinkSpan;
import unnamed.FetchAnimeListTask;
import unnamed.FilmLoadTask;
import unnamed.Movie;
import unnamed.AnimationListLoader;
import unnamed.NewUpdateListLoader;
import unnamed.MovieListTask;
import unnamed.SiteUrls;

/** Browse lists: each category screen fills its list from the local site's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class BrowseListsTest {
    /**
     * Static, so the JSON is parsed once per JVM and shared by all tests; setUp fills it only
     * while it is empty.
     */
    private static final List<JsonObject> TITLES = new ArrayList<>();
    private Device device;

    @Before
    public void setUp() throws Exception {
        Host.start();
        AppConfig.defaultSort = 1; // KHO_PHIM_FREE of the site's config
        AppConfig.displayMode = 0;
        device = new Device();
        if (TITLES.isEmpty()) {
            for (JsonElement t : new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream(
                    "/localsite/site-data.json"), "UTF-8")).getAsJsonObject().getAsJsonArray("titles")) {
                TITLES.add(t.getAsJsonObject());
            }
        }
    }

    @Test
    public void cartoonsListCartoonAndSeriesPagesThenTheChinaTab() {
        AnimationActivity a = open(AnimationActivity.class);
        // The cartoon screen joins every title in the Hoạt hình genre with the six newest bo
        // titles. After lnChina it shows the Trung Quốc titles plus six each of country Nhật Bản
        // and type le.
        expectNames(() -> a.movies, union(titles(is("genres", "Hoạt hình"), "updated", 0, 99),
                titles(is("type", "bo"), "updated", 0, 6)));
        device.click("lnChina");
        expectNames(() -> a.movies, union(titles(is("country", "Trung Quốc"), "updated", 0, 99),
                titles(is("country", "Nhật Bản"), "updated", 0, 6), titles(is("type", "le"), "updated", 0, 6)));
    }

    @Test
    public void youtubeAnimationsListThePlaylistsAndOpenThePlayer() {
        AnimationYTActivity a = open(AnimationYTActivity.class);
        // Only titles that have a playlist field count as YouTube animations.
        expectNames(() -> a.movies, titles(t -> t.has("playlist"), "updated", 0, 99));
        Movie first = a.movies.get(0);
        device.clickItem("rvVideoNew", 0);
        assertTrue(device.current() instanceof YTPlayerActivity);
        Movie sent = (Movie) device.current().getIntent().getSerializableExtra("video");
        assertTrue(sent.isAnimeYT());
        // The player receives the title's playlist value as the link, not a page address.
        assertEquals(title(first.getName()).get("playlist").getAsString(), sent.getLink());
    }

    @Test
    public void genresListTheGenreThenAnotherTabAndTheDialogChoice() {
        AnimeGenreActivity a = open(AnimeGenreActivity.class);
        expectNames(() -> a.movies, titles(is("genres", "Hành động"), "updated", 0, 99));
        device.click("tvCat2");
        expectNames(() -> a.movies, titles(is("genres", "Tình cảm"), "updated", 0, 99));
        device.click("tvMore");
        device.clickItem("dialog", 4); // Học đường
        expectNames(() -> a.movies, titles(is("genres", "Học đường"), "updated", 0, 99));
    }

    @Test
    public void genreLinkOfTheDetailPageListsThatGenre() {
        Movie movie = new Movie();
        movie.setName("Kiếm Sĩ Bầu Trời");
        movie.setLink(System.getProperty("animetv.site") + "/anivs/phim/kiem-si-bau-troi");
        movie.setAniVS(true);
        DetailAnimeActivity detail = (DetailAnimeActivity) device.open(new Intent(
                RuntimeEnvironment.getApplication(), DetailAnimeActivity.class).putExtra("video", movie));
        // The category view is filled only after the detail has loaded, so the wait polls until
        // spans appear.
        assertTrue(device.waitFor(() -> links(detail).length > 0, 20000));
        // Calls the first genre link's onClick, as a tap on it would.
        links(detail)[0].onClick(detail.categoryView);
        device.settle(300);
        AnimeByCategoryActivity a = (AnimeByCategoryActivity) device.current();
        assertEquals("Hành động", a.titleView.getText().toString().trim());
        expectNames(() -> a.movies, titles(is("genres", "Hành động"), "updated", 0, 99));
        // Titles listed from a genre link on an AniVS page keep the AniVS flag.
        assertTrue(a.movies.stream().allMatch(Movie::isAniVS));
    }

    @Test
    public void hotAnimeListsTheMostViewed() {
        AnimeLegendActivity a = open(AnimeLegendActivity.class);
        // The six titles with the highest view counts across the whole set.
        expectNames(() -> a.movies, titles(t -> true, "views", 0, 6));
    }

    @Test
    public void hotMoviesListTheMoviesAndASeriesOpensItsParts() {
        AnimeMovieHotActivity a = open(AnimeMovieHotActivity.class);
        expectNames(() -> a.items, titles(is("type", "le"), "views", 0, 99));
        // The index is looked up by name because the list is ordered by view counts.
        int i = a.items.indexOf(a.items.stream().filter(m -> m.getName().contains("Cánh Cửa Mây")).findFirst().get());
        device.clickItem("rvVideoNew", i);
        ListAnimeMovieActivity parts = (ListAnimeMovieActivity) device.current();
        assertEquals("Kiếm Sĩ Bầu Trời: Cánh Cửa Mây", parts.titleView.getText().toString());
        // For series, is also matches a title whose slug equals the value, so kiem-si includes the
        // series' own entry.
        expectNames(() -> parts.videos, titles(is("series", "kiem-si"), "updated", 0, 99));
    }

    @Test
    public void newUpdatesListTheNewestAndMostViewedThenTheNextPage() {
        AnimeNewUpdateActivity a = open(AnimeNewUpdateActivity.class);
        // The first page joins the six newest with the six most viewed; scrolling to the end asks
        // for page 2, which lists every title by update time.
        expectNames(() -> a.items, union(titles(t -> true, "updated", 0, 6), titles(t -> true, "views", 0, 6)));
        scrollToEnd(a.recyclerView);
        assertEquals(2, a.page);
        expectNames(() -> a.items, titles(t -> true, "updated", 0, 99));
        scrollToEnd(a.recyclerView);
        // A further scroll moves to page 3 and loading must end, though no further names are
        // expected.
        assertTrue(device.waitFor(() -> a.page == 3 && !a.loading, 20000));
    }

    @Test
    public void seasonsListTheWinterTitlesThenTheChosenSeason() {
        AnimeSeasonActivity a = open(AnimeSeasonActivity.class);
        // Only containment is checked for the first season, so the list may hold more than the
        // winter titles.
        assertTrue(device.waitFor(() -> !a.items.isEmpty() && a.progressBar.getVisibility() == View.GONE, 20000));
        assertTrue(names(a.items).containsAll(titles(is("season", "winter"), "updated", 0, 99)));
        device.click("tvOption");
        device.clickItem("dialog", 1); // Mùa thu 2018
        assertEquals("Mùa thu 2018", a.optionText.getText().toString());
        expectNames(() -> a.items, titles(is("season", "fall"), "updated", 0, 99));
        device.click("tvOption");
        device.clickItem("dialog", 3); // Mùa xuân 2018
        expectNames(() -> a.items, titles(is("season", "spring"), "updated", 0, 99));
    }

    @Test
    public void trailersListTheTrailers() {
        AnimeTrailerActivity a = open(AnimeTrailerActivity.class);
        expectNames(() -> a.items, titles(is("status", "Trailer"), "updated", 0, 99));
    }

    /** Scrolling to the end appends the next page (no clearing, no repeat); past the last page nothing is added. */
    @Test
    public void pagingAppendsTheNextPageAndStopsAfterTheLast() {
        AppConfig.defaultSort = 8; // the series site first: its second page is not empty
        AnimationActivity a = open(AnimationActivity.class);
        Set<String> first = union(titles(is("genres", "Hoạt hình"), "updated", 0, 99), titles(is("type", "bo"), "updated", 0, 6));
        expectNames(() -> a.movies, first);
        int size = a.movies.size();
        scrollToEnd(a.recyclerView);
        Set<String> second = titles(is("type", "bo"), "updated", 6, 99);
        expectNames(() -> a.movies, union(first, second));
        // Growth by exactly the second slice's size shows nothing was cleared or repeated; the
        // first six bo titles are not added again.
        assertEquals(size + second.size(), a.movies.size());
        scrollToEnd(a.recyclerView);
        assertTrue(device.waitFor(() -> a.page == 3 && !a.loading, 20000));
        // Page 3 is past the last one: the counter advances and loading ends, but the size stays
        // the same.
        assertEquals(size + second.size(), a.movies.size());

        // Type 22 with a hiani genre address; the whole genre arrives on the first page, so the
        // scroll to page 2 adds nothing.
        AnimeByCategoryActivity c = (AnimeByCategoryActivity) device.open(new Intent(RuntimeEnvironment.getApplication(),
                AnimeByCategoryActivity.class).putExtra("title", "Hành động").putExtra("type", 22)
                .putExtra("url", System.getProperty("animetv.site") + "/hiani/the-loai/hanh-dong"));
        Set<String> action = titles(is("genres", "Hành động"), "updated", 0, 99);
        expectNames(() -> c.movies, action);
        scrollToEnd(c.recyclerView);
        assertTrue(device.waitFor(() -> c.page == 2 && !c.loading, 20000));
        assertEquals(action.size(), c.movies.size());
    }

    /** A tapped poster opens its detail page with the source its loader flagged (AniVS list, default-site API). */
    @Test
    public void tappedPostersOpenTheirDetailWithTheirSource() {
        AnimeLegendActivity hot = open(AnimeLegendActivity.class);
        assertTrue(device.waitFor(() -> hot.progressBar.getVisibility() == View.GONE && !hot.movies.isEmpty(), 20000));
        Movie shown = hot.movies.get(0);
        device.clickItem("rvVideoHot", 0);
        Movie sent = (Movie) ((DetailAnimeActivity) device.current()).getIntent().getSerializableExtra("video");
        assertEquals(shown.getLink(), sent.getLink());
        // A title from the hot list carries the AniVS flag into the detail intent.
        assertTrue(sent.isAniVS());

        Movie series = new Movie();
        series.setId("kiem-si");
        series.setName("Kiếm Sĩ Bầu Trời");
        ListAnimeMovieActivity parts = (ListAnimeMovieActivity) device.open(new Intent(
                RuntimeEnvironment.getApplication(), ListAnimeMovieActivity.class).putExtra("video", series));
        assertTrue(device.waitFor(() -> parts.progressBar.getVisibility() == View.GONE && !parts.videos.isEmpty(), 20000));
        device.clickItem("rvVideoHot", 0);
        sent = (Movie) ((DetailAnimeActivity) device.current()).getIntent().getSerializableExtra("video");
        assertEquals(parts.videos.get(0).getLink(), sent.getLink());
        // A part opened from the series list is sent with source id 1 from AppUtils.getSourceId.
        assertEquals(1, unnamed.AppUtils.getSourceId(sent));
    }

    /** Offline, every list screen says so and requests nothing; a dead category link says nothing was found. */
    @Test
    public void offlineAndDeadLinksToastAndLeaveTheListEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        // A category address under /gone/ makes the screen end loading, show not_found_movie and
        // list nothing.
        Intent dead = new Intent(app, AnimeByCategoryActivity.class).putExtra("title", "Hành động").putExtra("type", 21)
                .putExtra("url", System.getProperty("animetv.site") + "/gone/the-loai/hanh-dong");
        AnimeByCategoryActivity a = (AnimeByCategoryActivity) device.open(dead);
        assertTrue(device.waitFor(() -> a.progressBar.getVisibility() == View.GONE, 20000));
        assertEquals(app.getString(R.string.not_found_movie), ShadowToast.getTextOfLatestToast());
        assertTrue(a.movies.isEmpty());

        // With no active network, each screen in the loop must show not_connection_internet and an
        // empty or missing adapter.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> c : Arrays.asList(AnimationActivity.class, AnimationYTActivity.class,
                AnimeGenreActivity.class, AnimeLegendActivity.class, AnimeMovieHotActivity.class,
                AnimeNewUpdateActivity.class, AnimeSeasonActivity.class, AnimeTrailerActivity.class)) {
            // The reset makes sure each screen's toast is its own and not one left by the previous
            // screen.
            ShadowToast.reset();
            Activity screen = open(c);
            device.settle(500);
            assertEquals(c.getSimpleName(), app.getString(R.string.not_connection_internet), ShadowToast.getTextOfLatestToast());
            // listIn finds the screen's RecyclerView; a screen that never set an adapter counts as
            // empty.
            RecyclerView.Adapter<?> shown = Device.<RecyclerView>listIn(screen.getWindow().getDecorView()).getAdapter();
            assertEquals(c.getSimpleName(), 0, shown == null ? 0 : shown.getItemCount());
        }
    }

    /** The genre, season, new-update, YouTube and animation tasks change the list that an adapter shows only on the main thread. */
    @Test
    public void listTasksChangeTheShownListOnlyOnTheMainThread() {
        AnimeGenreActivity g = open(AnimeGenreActivity.class);
        AnimeSeasonActivity s = open(AnimeSeasonActivity.class);
        AnimeNewUpdateActivity n = open(AnimeNewUpdateActivity.class);
        AnimationYTActivity y = open(AnimationYTActivity.class);
        AnimationActivity m = open(AnimationActivity.class);
        // One ShownList per task; offMain counts the changes made to it off the main thread.
        List<Device.ShownList<Movie>> lists = Arrays.asList(new Device.ShownList<>(), new Device.ShownList<>(),
                new Device.ShownList<>(), new Device.ShownList<>(), new Device.ShownList<>());
        // Runs the five tasks on the thread pool against real activities; device.finish must
        // report them done before the lists are checked.
        assertTrue(device.finish(new FilmLoadTask(g, lists.get(0), g, 1, g.genres.get(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new MovieListTask(s, lists.get(1), s, 1, s.tagUrls.get(0), s.searchUrls.get(0), s.seasonUrls.get(0))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new NewUpdateListLoader(n, lists.get(2), n, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new FetchAnimeListTask(y, lists.get(3), y, SiteUrls.getAnimationYt()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new AnimationListLoader(m, lists.get(4), m, 1, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)));
        for (Device.ShownList<Movie> list : lists) {
            // Every list received items, and none of its changes ran off the main thread.
            assertFalse(list.isEmpty());
            assertEquals(0, list.offMain);
        }
    }

    private <T extends Activity> T open(Class<T> cls) {
        device.open(new Intent(RuntimeEnvironment.getApplication(), cls));
        // Returns the activity Device reports as current, cast to the class that was opened.
        return cls.cast(device.current());
    }

    /** Waits until the list holds the expected titles, lets any late item in, then asserts. */
    private void expectNames(Supplier<List<Movie>> list, Set<String> expected) {
        // The wait's result is ignored; the assert after settle reports the difference if the
        // lists still do not match.
        device.waitFor(() -> names(list.get()).equals(expected), 20000);
        device.settle(500);
        assertEquals(expected, names(list.get()));
    }

    private void scrollToEnd(RecyclerView rv) {
        // A scroll this large reaches the end of any list here, which triggers the screen's
        // next-page load.
        rv.scrollBy(0, 100000);
        device.settle(300);
    }

    private static Set<String> names(List<Movie> movies) {
        // The stream reads a copy of the list, so a background change can't disturb it; names are
        // trimmed, and a null name becomes the text null.
        return new ArrayList<>(movies).stream().map(m -> String.valueOf(m.getName()).trim()).collect(Collectors.toCollection(TreeSet::new));
    }

    /** Names of titles [from, to) that meet the condition, newest (or most) first by the field, as the site sorts. */
    private static Set<String> titles(Predicate<JsonObject> condition, String sortField, int from, int to) {
        // views sort by number, highest first; other fields compare as strings in reverse, so the
        // greatest updated value comes first.
        Comparator<JsonObject> order = sortField.equals("views")
                ? Comparator.comparingDouble(t -> -t.get(sortField).getAsDouble())
                : Comparator.comparing((JsonObject t) -> t.get(sortField).getAsString()).reversed();
        // Positions from up to to-1 after sorting: 0, 6 keeps the first six; 6, 99 skips those and
        // keeps up to 93 more.
        return TITLES.stream().filter(condition).sorted(order).skip(from).limit(to - from)
                .map(t -> t.get("name").getAsString()).collect(Collectors.toCollection(TreeSet::new));
    }

    private static Predicate<JsonObject> is(String field, String value) {
        // An array field matches when its JSON text contains the quoted value, so genres holding
        // Hành động match; a scalar field must equal the value. For series, a slug equal to the
        // value also matches, because && binds before ||.
        return t -> t.has(field) && (t.get(field).isJsonArray() ? t.getAsJsonArray(field).toString().contains("\"" + value + "\"")
                : t.get(field).getAsString().equals(value)) || field.equals("series") && t.get("slug").getAsString().equals(value);
    }

    private static JsonObject title(String name) {
        // Finds a title by its trimmed name and throws if none matches.
        return TITLES.stream().filter(t -> t.get("name").getAsString().equals(name.trim())).findFirst().get();
    }

    @SafeVarargs
    private static Set<String> union(Set<String>... sets) {
        // The TreeSet keeps one copy of a name found in several sets.
        Set<String> all = new TreeSet<>();
        for (Set<String> s : sets) {
            all.addAll(s);
        }
        return all;
    }

    private static CategoryLinkSpan[] links(DetailAnimeActivity detail) {
        CharSequence text = detail.categoryView.getText();
        // Spans exist only on Spanned text; plain text gives an empty array, so the waiting caller
        // keeps polling.
        return text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), CategoryLinkSpan.class) : new CategoryLinkSpan[0];
    }
}
