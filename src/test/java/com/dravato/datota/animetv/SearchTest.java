/*
 * Drives the search screen against the local server: keyword and voice search, typed suggestions,
 * saved history and the advanced genre and year filter. open() starts the host, sets
 * AppConfig.defaultSort and opens the screen, and the sort decides which sources a search reaches.
 * search() types and taps, then done() waits for the progress bar to hide. names() and sources()
 * reduce the results to sorted sets, so duplicates across sources collapse and order does not
 * matter. Later tests run the search tasks directly to check they touch shown lists only on the
 * main thread, and cover the error toasts.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dravato.datota.animetv.activities.SearchMovieActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import unnamed.ApiClient;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.HistoryLoadTask;
import unnamed.Movie;
import unnamed.AdvancedSearchLoader;
import unnamed.SearchTask;
import unnamed.SiteUrls;
import unnamed.YearAdapter;

/** Search jobs: keyword search, voice search, suggestions, search history, advanced genre/year filter. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class SearchTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Device.
     */
    private final Device device = new Device();

    /** Opens the search screen as the home list's search button does, with the remote config's sort (KHO_PHIM_FREE). */
    private SearchMovieActivity open(int sort) throws Exception {
        // Called on every open, including reopenings within one test.
        Host.start();
        // The sort picks the sources: in these tests 1 and 3 reach the same nine, 10 reaches six
        // others, and 0 reaches none.
        AppConfig.defaultSort = sort;
        return (SearchMovieActivity) device.open(new Intent(RuntimeEnvironment.getApplication(), SearchMovieActivity.class));
    }

    private void search(SearchMovieActivity a, String text) {
        device.type("edtSearch", text);
        device.click("ivSearch");
        done(a);
    }

    private void done(SearchMovieActivity a) {
        // A hidden progress bar marks the end of a search; the long limit covers one search
        // reaching many sources.
        assertTrue(device.waitFor(() -> a.progressBar.getVisibility() == View.GONE, 30000));
    }

    private static Set<String> names(SearchMovieActivity a) {
        Set<String> names = new TreeSet<>();
        // Trimmed names in a TreeSet: one title returned by nine sources gives a single entry.
        for (Movie m : a.results) names.add(m.getName().trim());
        // Also checks that the grid's adapter shows every result.
        assertEquals(a.results.size(), a.rvVideo.getAdapter().getItemCount());
        return names;
    }

    private static Set<Integer> sources(SearchMovieActivity a) {
        Set<Integer> ids = new TreeSet<>();
        for (Movie m : a.results) ids.add(AppUtils.getSourceId(m));
        return ids;
    }

    @SafeVarargs
    private static <T> Set<T> set(T... s) {
        return new TreeSet<>(Arrays.asList(s));
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AnimeTV", Context.MODE_PRIVATE);
    }

    @Test
    public void keywordSearchFromTheKeyboardShowsTheTitleFromEverySourceOfTheSort() throws Exception {
        SearchMovieActivity a = open(1);
        device.type("edtSearch", "Robot");
        // Sends the keyboard's search action instead of tapping the search button.
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        done(a);
        assertEquals(set("Robot Thép Xanh"), names(a));
        assertEquals(set(1, 2, 5, 6, 8, 21, 22, 23, 24), sources(a));
        assertEquals(View.VISIBLE, a.rvVideo.getVisibility());
    }

    @Test
    public void voiceResultIsWrittenInTheBoxAndSearched() throws Exception {
        SearchMovieActivity a = open(1);
        device.click("ivRecord");
        // The first intent sent outside the app is the request to the speech recognizer.
        Intent asked = device.outside().get(0);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        assertEquals("Nói để tìm kiếm", asked.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // The spoken text is written into the box trimmed and lowercased, as the next asserts
        // show, and then searched.
        device.say(" Học Viện ");
        done(a);
        assertEquals("học viện", a.searchInput.getText().toString());
        assertEquals(set("Học Viện Phép Thuật"), names(a));
    }

    @Test
    public void typingListsTheSuggestionsOfTheSuggestService() throws Exception {
        SearchMovieActivity a = open(1);
        device.type("edtSearch", "kiếm sĩ");
        // Suggestions arrive asynchronously from the suggest service, so the adapter count is
        // polled.
        assertTrue(device.waitFor(() -> a.searchInput.getAdapter().getCount() == 3, 20000));
        Set<String> shown = new TreeSet<>();
        for (int i = 0; i < 3; i++) shown.add((String) a.searchInput.getAdapter().getItem(i));
        assertEquals(set("Kiếm Sĩ Bầu Trời", "Kiếm Sĩ Bầu Trời: Cánh Cửa Mây", "Kiếm Sĩ Bầu Trời Phần 2"), shown);
        // an ampersand is sent as part of the text, not as the end of the query
        device.type("edtSearch", "bầu trời & phần 2");
        assertTrue(device.waitFor(() -> a.searchInput.getAdapter().getCount() == 1
                && "Kiếm Sĩ Bầu Trời Phần 2".equals(a.searchInput.getAdapter().getItem(0)), 20000));
    }

    @Test
    public void historyKeepsTheLastFiveSearchesTapsSearchAgainAndIsCleared() throws Exception {
        Host.start();
        // History is stored as a JSON array of strings under the history key.
        prefs().edit().putString("history", "[\"robot\",\"bóng đá\",\"đêm trăng\",\"võ sĩ\",\"kiếm sĩ\"]").commit();
        SearchMovieActivity a = open(1);
        assertEquals(View.VISIBLE, a.lnHistory.getVisibility());
        assertEquals(5, a.rvHistory.getAdapter().getItemCount());
        device.clickItem("rvHistory", 0);
        done(a);
        // Item 0 of the shown list is the last entry of the stored array.
        assertEquals("kiếm sĩ", a.searchInput.getText().toString());
        // Three distinct titles match that entry.
        assertEquals(3, names(a).size());
        search(a, "Mùa Hè");
        device.click("ivBack");
        // Saved on back: the new search leads, followed by the first four old entries, and the
        // fifth is dropped to keep five.
        assertEquals("[\"mùa hè\",\"robot\",\"bóng đá\",\"đêm trăng\",\"võ sĩ\"]", prefs().getString("history", null));

        SearchMovieActivity b = open(1);
        assertEquals(5, b.rvHistory.getAdapter().getItemCount());
        // Delete empties the shown list, and back then stores an empty array.
        device.click("ivDelete");
        assertEquals(0, b.rvHistory.getAdapter().getItemCount());
        device.click("ivBack");
        assertEquals("[]", prefs().getString("history", null));
        // With nothing saved, a fresh screen hides the history panel.
        assertEquals(View.GONE, open(1).lnHistory.getVisibility());
    }

    @Test
    public void advancedFilterListsTheTitlesOfTheGenreAndYear() throws Exception {
        SearchMovieActivity a = open(1);
        device.click("ivBoLoc");
        device.click("swEnableAdvanced");
        // The genre is looked up by its label, so the position follows the order of genreNamesVi.
        device.clickItem("rvKind", Arrays.asList(SearchMovieActivity.genreNamesVi).indexOf("Phép Thuật"));
        device.clickItem("rvYear", year("2018"));
        device.click("ivSearch");
        done(a);
        assertEquals(set("Học Viện Phép Thuật"), names(a));
    }

    private int year(String label) {
        // The position of a year label in the year adapter's list, used to tap that row.
        return ((YearAdapter) ((RecyclerView) device.find("rvYear")).getAdapter()).years.indexOf(label);
    }

    @Test
    public void advancedModeWithoutGenreIsResetAfterItsResultAndOnCancel() throws Exception {
        SearchMovieActivity a = open(1);
        device.click("ivBoLoc");
        device.click("swEnableAdvanced");
        // Picks only a year with no genre, and that search finds one title.
        device.clickItem("rvYear", year("Cũ hơn"));
        device.click("ivSearch");
        done(a);
        assertEquals(set("Hành Tinh Cuối Cùng"), names(a));
        // After that result advanced mode is off again, so an empty box gives the no-name toast
        // instead of another filter search.
        device.click("ivSearch");
        assertEquals("Bạn chưa nhập tên phim cần tìm", ShadowToast.getTextOfLatestToast());

        device.click("ivBoLoc");
        device.click("swEnableAdvanced");
        // Turns the filter on with a genre and leaves with back, which must cancel advanced mode
        // too.
        device.clickItem("rvKind", 0);
        device.back();
        // Cleared so the next assert cannot pass on the earlier identical toast.
        ShadowToast.reset();
        device.click("ivSearch");
        assertEquals("Bạn chưa nhập tên phim cần tìm", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSortPicksTheSourcesAndAnUnknownSortFindsNothing() throws Exception {
        SearchMovieActivity a = open(10);
        search(a, "robot");
        assertEquals(set("Robot Thép Xanh"), names(a));
        assertEquals(set(3, 4, 6, 8, 10, 13), sources(a));
        // defaultSort is changed without reopening and the next search uses the new value, so it
        // is read at search time.
        AppConfig.defaultSort = 3;
        search(a, "robot");
        assertEquals(set(1, 2, 5, 6, 8, 21, 22, 23, 24), sources(a));
        // Sort 0 reaches no source: nothing is found, the not-found toast shows and the history
        // panel stays visible.
        AppConfig.defaultSort = 0;
        search(a, "robot thép");
        assertTrue(a.results.isEmpty());
        assertEquals("Không tìm thấy anime nào", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.lnHistory.getVisibility());
    }

    /** The keyword and filter searches and the history change the lists that the results grid and history show only on the main thread. */
    @Test
    public void searchesChangeTheShownListOnlyOnTheMainThread() throws Exception {
        SearchMovieActivity a = open(1);
        // Shown lists that count changes made off the main thread in offMain.
        Device.ShownList<Movie> found = new Device.ShownList<>(), filtered = new Device.ShownList<>();
        Device.ShownList<String> history = new Device.ShownList<>();
        prefs().edit().putString("history", "[\"robot\"]").commit();
        // The three tasks run on the thread pool, and device.finish waits until all of them end.
        assertTrue(device.finish(new SearchTask(a, found, a).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "robot"),
                new AdvancedSearchLoader(a, filtered, a).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        SiteUrls.getDomain21() + "danh-sach/all/latest/all/all/all"),
                new HistoryLoadTask(a, history, a, prefs()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)));
        // Each task must have added something, so a zero count below is not empty.
        assertFalse(found.isEmpty() || filtered.isEmpty() || history.isEmpty());
        // A total of zero means every change to the shown lists happened on the main thread.
        assertEquals(0, found.offMain + filtered.offMain + history.offMain);
    }

    /** A GET's fields go out as its query. */
    @Test
    public void getWithFieldsSendsThemAsTheQuery() throws Exception {
        Host.start();
        HashMap<String, String> fields = new HashMap<>();
        fields.put("q", "robot");
        String json = ApiClient.getInstance().getWithParams(System.getProperty("animetv.site") + "/anivg/api/v2/search", null, fields);
        // The server only returns this title when it receives q=robot, so the field went out in
        // the query; the raw reply is the failure message.
        assertTrue(String.valueOf(json), String.valueOf(json).contains("Robot Thép Xanh"));
    }

    @Test
    public void searchErrorsEndInAToast() throws Exception {
        SearchMovieActivity a = open(1);
        device.click("ivSearch");
        // An empty box is refused before any request is made.
        assertEquals("Bạn chưa nhập tên phim cần tìm", ShadowToast.getTextOfLatestToast());
        search(a, "xyzzy");
        assertTrue(a.results.isEmpty());
        assertEquals("Không tìm thấy anime nào", ShadowToast.getTextOfLatestToast());
        shadowOf(a.getPackageManager()).removeActivity(Host.RECOGNIZER); // a phone without a speech recognizer
        device.click("ivRecord");
        assertEquals("Trình nhận dạng không sẵn sàng", ShadowToast.getTextOfLatestToast());
        // With no recognizer, no intent leaves the app.
        assertTrue(device.outside().isEmpty());
        // A null active network makes the app see no connection, so the search stops with a toast
        // and the progress bar stays hidden.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        device.type("edtSearch", "robot");
        device.click("ivSearch");
        assertEquals("Không có kết nối mạng, vui lòng kiểm tra lại", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }
}
