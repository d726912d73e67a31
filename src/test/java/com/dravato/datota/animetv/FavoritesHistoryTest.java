/*
 * Robolectric tests for the favourites screen, its copy in the Firestore collection AnimeFavorite
 * (one document per user id), and the watch-history screen. Before each test, setUp signs the app
 * out by clearing AppConfig.cacheClient and opens an AnimeDatabase on the application context.
 * Tests seed that database or the Firestore document, then open a screen through helpers that wait
 * for its adapter and hidden progress bar. They act through Device clicks and answer(), which
 * presses a button on the latest AlertDialog, and check both the screen's list and the stored
 * data. Two tests swap the AsyncTask executor for a plain list so they can run background work at
 * chosen moments.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.dravato.datota.animetv.activities.HistoryMovieActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.watchings.PlayerActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.vit.animetv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.AppConfig;
import unnamed.CacheClient;
import unnamed.HomeFragment;
import unnamed.Movie;

/** The favourite list (and its cloud copy) and the watch history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class FavoritesHistoryTest {
    /**
     * JUnit creates a new test instance for each method, so both fields start fresh in every test.
     */
    private final Device device = new Device();
    /**
     * The same database the screens read, used both to seed rows and to check what a screen wrote.
     */
    private AnimeDatabase db;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // A null cacheClient means signed out; tests that need the cloud copy set a CacheClient
        // themselves.
        AppConfig.cacheClient = null;
        AppConfig.displayMode = 0;
        AppConfig.showAdult = false;
        db = new AnimeDatabase(RuntimeEnvironment.getApplication());
    }

    // ---- jobs ----

    @Test
    public void favouriteListShowsTheStoredTitlesAndOpensThem() {
        db.addFavorite(movie("kiem-si-bau-troi", "Kiếm Sĩ Bầu Trời"));
        db.addFavorite(movie("hoc-vien-phep-thuat", "Học Viện Phép Thuật"));
        FavoriteMovieActivity screen = openFavorites();
        // The screen lists favourites in the order they were added.
        assertEquals(Arrays.asList("Kiếm Sĩ Bầu Trời", "Học Viện Phép Thuật"), names(screen.favoriteList));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        device.clickItem("rvVideoNew", 1);
        assertTrue(device.current() instanceof DetailAnimeActivity);
        // Tapping a row opens DetailAnimeActivity with the tapped movie passed as the serializable
        // extra "video".
        assertEquals(link("hoc-vien-phep-thuat"), ((Movie) device.current().getIntent().getSerializableExtra("video")).getLink());
    }

    @Test
    public void favouritesComeBackFromTheAccount() {
        // The client's first argument is the same id as the account document seeded on the next
        // line.
        AppConfig.cacheClient = new CacheClient("u-62", "Minh", "minh@example.com", null);
        saveToAccount("u-62", movie("robot-thep-xanh", "Robot Thép Xanh"), movie("tham-tu-luc-nua-dem", "Thám Tử Lúc Nửa Đêm"));
        FavoriteMovieActivity screen = openFavorites();
        // With no local favourites the screen shows the no_favorite toast and the
        // download-from-account layout.
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.no_favorite)));
        assertEquals(View.VISIBLE, screen.downloadLayout.getVisibility());
        device.click("tvDownloadAnime");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the download fetches the account copy; the test waits up to 10 seconds for
        // both titles to reach the screen's list.
        assertTrue(device.waitFor(() -> screen.favoriteList.size() == 2, 10000));
        // The downloaded titles are also stored locally, in the order they were saved in the
        // account.
        assertEquals(Arrays.asList("Robot Thép Xanh", "Thám Tử Lúc Nửa Đêm"), names(db.getFavorites()));
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        // Once the list has rows, the download-from-account layout is hidden again.
        assertEquals(View.GONE, screen.downloadLayout.getVisibility());
        assertEquals(screen.getString(R.string.download_favorite_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesGoToTheAccount() {
        AppConfig.cacheClient = new CacheClient("u-63", "Ngọc", "ngoc@example.com", null);
        db.addFavorite(movie("mua-he-o-lang-bien", "Mùa Hè Ở Làng Biển"));
        db.addFavorite(movie("vo-si-huyen-thoai", "Võ Sĩ Huyền Thoại"));
        FavoriteMovieActivity screen = openFavorites();
        device.click("ivDelete");
        device.click("lnUpload");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.upload_favorite_success), ShadowToast.getTextOfLatestToast());
        // The document's "favorite" field holds a JSON string of a movie array, so it is parsed
        // with Gson into Movie[].
        Movie[] saved = new Gson().fromJson(readAccount("u-63").getString("favorite"), Movie[].class);
        assertEquals(Arrays.asList("Mùa Hè Ở Làng Biển", "Võ Sĩ Huyền Thoại"), names(Arrays.asList(saved)));
        // Links survive the round trip, not only names.
        assertEquals(link("vo-si-huyen-thoai"), saved[1].getLink());
    }

    @Test
    public void deleteAllFavouritesEmptiesTheList() {
        db.addFavorite(movie("kiem-si-bau-troi", "Kiếm Sĩ Bầu Trời"));
        db.addFavorite(movie("robot-thep-xanh", "Robot Thép Xanh"));
        FavoriteMovieActivity screen = openFavorites();
        device.click("ivDelete");
        device.click("lnDelete");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Delete-all clears the stored favourites as well as the grid.
        assertTrue(db.getFavorites().isEmpty());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.delete_all_favorite_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTitlePlayedThenLeftShowsInTheAccountTabsHistory() {
        // Starts the app through its normal launch path, so the first fragment of MainActivity is
        // the home screen.
        device.launch();
        List<Movie> newest = HomeFragment.getMovieList((HomeFragment) ((MainActivity) device.current())
                .getSupportFragmentManager().getFragments().get(0));
        // The home list fills from the network, so the test waits up to 20 seconds for this title.
        assertTrue(device.waitFor(() -> names(newest).contains("Học Viện Phép Thuật"), 20000));
        device.clickItem("rvMovie", names(newest).indexOf("Học Viện Phép Thuật"));
        DetailAnimeActivity detail = (DetailAnimeActivity) device.current();
        // The watch button is clicked only after the detail screen has its watchLink.
        assertTrue(device.waitFor(() -> detail.watchLink != null, 10000));
        device.click("lnWatching");
        PlayerActivity player = (PlayerActivity) device.current();
        // The player must actually reach the playing state before leaving; the history entry under
        // test comes from this play.
        assertTrue(device.waitFor(() -> player.videoPlayer.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING, 10000));
        device.back();
        // Two backs leave the player and then the detail screen, returning to MainActivity.
        device.back();
        // Tab index 1 holds lnHistory, which opens the history screen whose newest row must be the
        // title just played.
        device.clickItem("tab_layout", 1);
        device.click("lnHistory");
        assertEquals("Học Viện Phép Thuật", ((HistoryMovieActivity) device.current()).historyList.get(0).getName());
    }

    @Test
    public void historyShowsNewestFirstThirtyAtATime() {
        // 35 entries make one full page of 30 plus a second page of 5.
        addHistory(35);
        HistoryMovieActivity screen = openHistory();
        assertEquals(30, screen.historyList.size());
        // Newest first: the first page runs from Phim 34 down to Phim 5 (34 − 29 = 5).
        assertEquals("Phim 34", screen.historyList.get(0).getName());
        assertEquals("Phim 5", screen.historyList.get(29).getName());
        // A long scroll reaches the list end and loads the remaining five rows, ending with Phim
        // 0.
        screen.recyclerView.scrollBy(0, 100000);
        assertTrue(device.waitFor(() -> screen.historyList.size() == 35, 10000));
        assertEquals("Phim 0", screen.historyList.get(34).getName());
        assertEquals(35, screen.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void clearHistoryEmptiesIt() {
        for (String slug : new String[]{"kiem-si-bau-troi", "robot-thep-xanh"}) {
            Movie m = movie(slug, slug);
            // Each history entry gets the current time as its creation stamp.
            m.setDateCreate(String.valueOf(System.currentTimeMillis()));
            db.addHistory(m);
        }
        HistoryMovieActivity screen = openHistory();
        assertEquals(2, screen.historyList.size());
        device.click("ivDelete");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming the dialog empties the stored history, not only the grid.
        assertTrue(db.getHistory(0).isEmpty());
        assertEquals(0, screen.recyclerView.getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.delete_all_history_success), ShadowToast.getTextOfLatestToast());
    }

    /** Back on the screen, the reload's rows reach the grid's list only on the UI thread, as the grid is told. */
    @Test
    public void historyReloadChangesTheGridsListOnTheUiThread() {
        Movie first = movie("kiem-si-bau-troi", "Kiếm Sĩ Bầu Trời");
        first.setDateCreate(String.valueOf(System.currentTimeMillis()));
        db.addHistory(first);
        HistoryMovieActivity screen = openHistory();
        // Tapping a row leaves the history screen, so the later back resumes it and starts a
        // reload.
        device.clickItem("rvVideoNew", 0);
        Movie played = movie("robot-thep-xanh", "Robot Thép Xanh");
        // One second later than the first entry, so the newly played title sorts first.
        played.setDateCreate(String.valueOf(System.currentTimeMillis() + 1000));
        db.addHistory(played);
        List<Runnable> worker = new ArrayList<>();
        // From here, AsyncTask work is collected in worker instead of being run, so the test
        // decides when it runs.
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
        device.back();
        // Runs the reload's background part on the test thread; its result reaches the list only
        // after the main looper runs.
        for (Runnable r : worker) r.run();
        // Straight after the background work the list still holds the one old row.
        assertEquals(1, screen.historyList.size());
        // Settling runs the posted UI-thread step, which puts the new list in place.
        device.settle(300);
        assertEquals("Robot Thép Xanh", screen.historyList.get(0).getName());
        // The adapter now shows both rows, so it was told about the change.
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
    }

    /** A load-more still running when the screen comes back and reloads adds no rows after the reload's first page. */
    @Test
    public void loadMoreEndingAfterTheReloadAddsNoRows() {
        // 65 entries give pages of 30, 30 and 5.
        addHistory(65);
        HistoryMovieActivity screen = openHistory();
        screen.recyclerView.scrollBy(0, 100000);
        assertTrue(device.waitFor(() -> screen.historyList.size() == 60, 10000));
        List<Runnable> worker = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(worker::add);
        // This scroll starts a load-more for the last five rows, and its work is held in worker.
        screen.recyclerView.scrollBy(0, 100000);
        device.clickItem("rvVideoNew", 0);
        // Returning to the screen starts a reload, which is also held in worker.
        device.back();
        // Reversing makes the reload run before the held load-more, so the load-more finishes
        // after the reload.
        Collections.reverse(worker);
        for (Runnable r : worker) r.run();
        device.settle(300);
        // The late load-more added nothing; only the reload's first page of 30 is shown.
        assertEquals(30, screen.historyList.size());
        // The executor is still overridden, so the next scroll's task goes into the cleared list
        // and runs on the next line.
        worker.clear();
        screen.recyclerView.scrollBy(0, 100000);
        for (Runnable r : worker) r.run();
        device.settle(300);
        // Paging goes on normally after the reload: 60 rows, the last being Phim 5, since 65 − 60
        // = 5.
        assertEquals(60, screen.historyList.size());
        assertEquals("Phim 5", screen.historyList.get(59).getName());
    }

    // ---- rules, branches and error paths ----

    /**
     * Signed out, the sheet offers no cloud actions and an empty list no download link. Signed in: an empty list is
     * not uploaded, an account without a saved list says so, and a download adds to the device's list without
     * doubling what is already there.
     */
    @Test
    public void cloudCopyRulesAndEmptyCases() {
        FavoriteMovieActivity signedOut = openFavorites();
        assertEquals(View.GONE, signedOut.downloadLayout.getVisibility());
        device.click("ivDelete");
        // Signed out, the options sheet hides both cloud entries.
        assertEquals(View.GONE, device.find("lnUpload").getVisibility());
        assertEquals(View.GONE, device.find("lnDownload").getVisibility());
        device.back();

        // Signed in with no local favourites and no account document yet.
        AppConfig.cacheClient = new CacheClient("u-70", "Oanh", "oanh@example.com", null);
        FavoriteMovieActivity empty = openFavorites();
        device.click("ivDelete");
        device.click("lnUpload");
        // Clears earlier toasts so the assertion reads only the toast from this answer.
        ShadowToast.reset();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(empty.getString(R.string.no_favorite), ShadowToast.getTextOfLatestToast());
        // Uploading an empty list writes no document to the account.
        assertFalse(readAccount("u-70").exists());
        device.click("tvDownloadAnime");
        ShadowToast.reset();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(empty.getString(R.string.no_favorite), ShadowToast.getTextOfLatestToast());
        // With no saved account list, the download shows no_favorite and the download layout stays
        // visible.
        assertEquals(View.VISIBLE, empty.downloadLayout.getVisibility());

        db.addFavorite(movie("kiem-si-bau-troi", "Kiếm Sĩ Bầu Trời"));
        // Both the device and the account hold the same first movie; the account adds one more.
        saveToAccount("u-70", movie("kiem-si-bau-troi", "Kiếm Sĩ Bầu Trời"), movie("robot-thep-xanh", "Robot Thép Xanh"));
        FavoriteMovieActivity merged = openFavorites();
        device.click("ivDelete");
        device.click("lnDownload");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(device.waitFor(() -> merged.favoriteList.size() == 2, 10000));
        // After the merge there are two favourites, not three, so the shared movie is not added
        // twice.
        assertEquals(2, db.getFavorites().size());
    }

    /** An empty history says so; "no" in the clear dialog keeps every row. */
    @Test
    public void emptyHistorySaysSoAndNoKeepsRows() {
        // Clears toasts so an earlier no_history toast cannot satisfy the check.
        ShadowToast.reset();
        HistoryMovieActivity empty = openHistory();
        assertEquals(empty.getString(R.string.no_history), ShadowToast.getTextOfLatestToast());
        Movie m = movie("robot-thep-xanh", "Robot Thép Xanh");
        m.setDateCreate(String.valueOf(System.currentTimeMillis()));
        db.addHistory(m);
        HistoryMovieActivity screen = openHistory();
        device.click("ivDelete");
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Pressing the negative button keeps the stored row and the grid row.
        assertEquals(1, db.getHistory(0).size());
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
    }

    // ---- helpers ----

    private FavoriteMovieActivity openFavorites() {
        FavoriteMovieActivity a = (FavoriteMovieActivity) device.open(new Intent(RuntimeEnvironment.getApplication(), FavoriteMovieActivity.class));
        // A screen counts as open once its adapter exists and its progress bar is hidden;
        // otherwise the test fails after 10 seconds.
        assertTrue(device.waitFor(() -> a.adapter != null && a.progressBar.getVisibility() == View.GONE, 10000));
        return a;
    }

    private HistoryMovieActivity openHistory() {
        HistoryMovieActivity a = (HistoryMovieActivity) device.open(new Intent(RuntimeEnvironment.getApplication(), HistoryMovieActivity.class));
        assertTrue(device.waitFor(() -> a.adapter != null && a.progressBar.getVisibility() == View.GONE, 10000));
        return a;
    }

    /** Titles "Phim 0" to "Phim count-1" watched a minute apart, the last the newest. */
    private void addHistory(int count) {
        for (int i = 0; i < count; i++) {
            Movie m = movie("tap-" + i, "Phim " + i);
            // Stamps are one minute (60000 ms) apart from a fixed base, so a higher index means a
            // newer entry.
            m.setDateCreate(String.valueOf(1560000000000L + i * 60000L));
            db.addHistory(m);
        }
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Gives the button's work half a second before the test checks the result.
        device.settle(500);
    }

    private static String link(String slug) {
        // Links have the form <animetv.site>/ahtv/<slug>.
        return System.getProperty("animetv.site") + "/ahtv/" + slug;
    }

    private static Movie movie(String slug, String name) {
        Movie m = new Movie();
        m.setLink(link(slug));
        m.setName(name);
        m.setImage(System.getProperty("animetv.site") + "/img/" + slug + ".jpg");
        // Every test movie has chapter "12"; only link, name and image differ.
        m.setChapter("12");
        return m;
    }

    private static List<String> names(List<Movie> movies) {
        List<String> names = new ArrayList<>();
        for (Movie m : movies) names.add(m.getName());
        return names;
    }

    /** The account's copy as another device would have saved it (the shape saveFavorite writes). */
    private void saveToAccount(String uid, Movie... movies) {
        // Writes the "favorite" field as the Gson JSON of the movie list, matching what the upload
        // test reads back.
        FirebaseFirestore.getInstance().collection("AnimeFavorite").document(uid)
                .set(Collections.<String, Object>singletonMap("favorite", new Gson().toJson(new ArrayList<>(Arrays.asList(movies)))));
        // Lets the Firestore write apply before the screen reads it.
        device.settle(200);
    }

    private DocumentSnapshot readAccount(String uid) {
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection("AnimeFavorite").document(uid).get();
        // Waits up to 5 seconds for the read; getResult then gives a snapshot whose exists() is
        // false when no document was saved.
        assertTrue(device.waitFor(read::isComplete, 5000));
        return read.getResult();
    }
}
