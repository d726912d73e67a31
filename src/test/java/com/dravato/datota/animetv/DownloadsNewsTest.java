/*
 * Robolectric tests that drive the downloaded-videos screen and the news tab of MainActivity
 * through a shared Device helper. Before each test, setUp calls Host.start(), resets the static
 * AppConfig display flags and points AppUtils.downloadPath at a fresh temporary folder. The
 * download() helper writes a small file into that folder and adds a matching row to AnimeDatabase,
 * so the screen finds both when it opens. Download tests read the grid's rows by adapter position.
 * News tests find the NewsFragment among MainActivity's fragments and switch the pager to index 2
 * before they check it.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.dravato.datota.animetv.activities.DetailNewsActivity;
import com.dravato.datota.animetv.activities.DownloadAnimeActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.watchings.OfflinePlayerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vit.animetv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AnimeDatabase;
import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.Movie;
import unnamed.News;
import unnamed.NewsFragment;
import unnamed.NewsLoadTask;

/** The downloaded videos screen, and the news tab with its articles. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class DownloadsNewsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Device and
     * no opened screens carry over.
     */
    private final Device device = new Device();

    @Before
    public void setUp() throws Exception {
        Host.start();
        // These AppConfig fields are static and outlive a single test in the same JVM, so each
        // test sets them again.
        AppConfig.displayMode = 0;
        AppConfig.showAdult = false;
        // A new temporary folder for each test keeps files from earlier tests out of the list; the
        // delete-all test checks that this folder itself is gone.
        AppUtils.downloadPath = Files.createTempDirectory("AnimeTV").toString();
    }

    /** Records a finished download as the players do: the episode's link and the file it was written to. */
    private static File download(String name, String chapter) throws Exception {
        // Name and chapter become the file name, e.g. "Kiem Si" and "Tap 1" give "Kiem Si_Tap
        // 1.mp4" inside the download folder.
        File file = new File(AppUtils.downloadPath, name + "_" + chapter + ".mp4");
        // Four bytes are written so a real, non-empty file exists for the screen to play or
        // delete.
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        Movie movie = new Movie();
        // Spaces in the name become hyphens in the link, so "Kiem Si", "Tap 2" gives
        // <animetv.site>/ahtv/xem/Kiem-Si/Tap 2.
        movie.setLink(System.getProperty("animetv.site") + "/ahtv/xem/" + name.replace(' ', '-') + "/" + chapter);
        movie.setName(name);
        movie.setChapter(chapter);
        // The creation time is the current time in milliseconds, stored as a decimal string.
        movie.setDateCreate(String.valueOf(System.currentTimeMillis()));
        // The row stores the movie together with the file's path, which the screen later hands to
        // the player or deletes.
        new AnimeDatabase(RuntimeEnvironment.getApplication()).addDownload(movie, file.getPath());
        return file;
    }

    private DownloadAnimeActivity openDownloads() {
        device.open(new Intent(RuntimeEnvironment.getApplication(), DownloadAnimeActivity.class));
        DownloadAnimeActivity activity = (DownloadAnimeActivity) device.current();
        // assertTrue fails the test if waitFor reports that the grid got no adapter within 5000
        // ms.
        assertTrue(device.waitFor(() -> list(activity).getAdapter() != null, 5000));
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rvVideoNew);
    }

    /** The episodes the grid shows, in order. */
    private static List<String> shown(Activity activity) {
        List<String> episodes = new ArrayList<>();
        // Each position is read through findViewHolderForAdapterPosition, so every row must be
        // bound. That holds for the few rows these tests create; an unbound row would give null
        // and throw.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            View row = list(activity).findViewHolderForAdapterPosition(i).itemView;
            // viewVideo carries the episode (chapter) text, and titleVideo carries the series
            // name.
            episodes.add(((TextView) row.findViewById(R.id.viewVideo)).getText().toString());
        }
        return episodes;
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the delete work started by the positive button one second to finish before the
        // test checks files, rows and toasts.
        device.settle(1000);
    }

    @Test
    public void downloadsListShowsTheRecordedVideosNewestFirst() throws Exception {
        download("Kiem Si", "Tap 1");
        download("Kiem Si", "Tap 2");
        DownloadAnimeActivity activity = openDownloads();
        // Tap 2 was recorded after Tap 1, so a newest-first list puts it at position 0.
        assertEquals(Arrays.asList("Tap 2", "Tap 1"), shown(activity));
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kiem Si", ((TextView) row.findViewById(R.id.titleVideo)).getText().toString());
        // The loading spinner must be hidden once the list is filled.
        assertEquals(View.GONE, activity.findViewById(R.id.pbLoading).getVisibility());
    }

    @Test
    public void playingADownloadUsesThePlayerTypeSetting() throws Exception {
        File file = download("Kiem Si", "Tap 1");
        DownloadAnimeActivity activity = openDownloads();
        // commit() writes the preference synchronously, so the click on the next line already sees
        // type_player 0.
        activity.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE).edit().putInt("type_player", 0).commit();
        device.clickItem("rvVideoNew", 0);
        // The last entry of device.outside() is the most recent intent sent outside the app; with
        // type 0 it is an ACTION_VIEW for the file as video/mp4.
        Intent external = device.outside().get(device.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("video/mp4", external.getType());
        assertEquals(Uri.fromFile(file), external.getData());

        // With type_player 1, the long-press menu's play entry is expected to open the in-app
        // OfflinePlayerActivity on the same file.
        activity.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE).edit().putInt("type_player", 1).commit();
        list(activity).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The long-press menu shows in a popup window; its items are read from the ListView inside
        // that popup's content.
        ListView menu = Device.listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Checking the resource name of item 0 proves that position 0 is the play action before
        // the test clicks it.
        assertEquals("playItem", activity.getResources().getResourceEntryName(((MenuItem) menu.getItemAtPosition(0)).getItemId()));
        menu.performItemClick(null, 0, 0);
        device.settle(300);
        assertTrue(device.current() instanceof OfflinePlayerActivity);
        assertEquals(file.getPath(), ((OfflinePlayerActivity) device.current()).video.getPathLocal());
    }

    @Test
    public void deletingOneDownloadRemovesItsFileRecordAndRow() throws Exception {
        File first = download("Kiem Si", "Tap 1");
        File second = download("Kiem Si", "Tap 2");
        DownloadAnimeActivity activity = openDownloads();
        // Position 1 holds Tap 1, because the list is newest first; its delete icon asks for
        // confirmation.
        list(activity).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        // Lets the confirmation dialog appear before confirm() reads the latest dialog.
        device.settle(300);
        confirm();
        assertEquals(Collections.singletonList("Tap 2"), shown(activity));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertEquals(1, new AnimeDatabase(activity).getDownloads().size());
        // The success toast shows that the delete went through the normal path and not an error
        // branch.
        assertEquals(activity.getString(R.string.delete_downloaded_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sortOptionShowsTheOldestFirst() throws Exception {
        download("Kiem Si", "Tap 1");
        download("Kiem Si", "Tap 2");
        download("Kiem Si", "Tap 3");
        DownloadAnimeActivity activity = openDownloads();
        // Clicking ivDelete through the device opens the options that contain the sort (lnSort)
        // and delete-all (lnDelete) entries.
        device.click("ivDelete");
        device.click("lnSort");
        // The dialog's second choice (index 1) switches the order, so three episodes show as Tap
        // 1, Tap 2, Tap 3.
        device.clickItem("dialog", 1);
        assertEquals(Arrays.asList("Tap 1", "Tap 2", "Tap 3"), shown(activity));
    }

    @Test
    public void deleteAllOptionEmptiesTheDownloadFolderAndTheList() throws Exception {
        download("Kiem Si", "Tap 1");
        download("Hoc Vien", "Tap 5");
        DownloadAnimeActivity activity = openDownloads();
        device.click("ivDelete");
        device.click("lnDelete");
        confirm();
        assertTrue(shown(activity).isEmpty());
        // Delete-all removes the download folder itself, not only the files in it.
        assertFalse(new File(AppUtils.downloadPath).exists());
        assertTrue(new AnimeDatabase(activity).getDownloads().isEmpty());
        assertEquals(activity.getString(R.string.delete_all_downloaded_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- news ----

    private NewsFragment openNews() {
        device.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        NewsFragment news = null;
        // If more than one NewsFragment were present, the last one listed would win; the assertion
        // below only requires that one exists.
        for (Fragment f : ((MainActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) news = (NewsFragment) f;
        }
        assertNotNull(news);
        ((MainActivity) device.current()).pager.setCurrentItem(2);
        return news;
    }

    private NewsFragment openNewsLoaded() {
        NewsFragment news = openNews();
        // The news tab counts as loaded once the list holds three entries and the progress bar is
        // gone; the test fails if this does not happen within 10 seconds.
        assertTrue(device.waitFor(() -> news.newsList.size() == 3 && news.progressBar.getVisibility() == View.GONE, 10000));
        return news;
    }

    @Test
    public void newsTabListsTheSitesNewsAndPagesOnScroll() throws Exception {
        NewsFragment news = openNewsLoaded();
        RecyclerView rv = NewsFragment.getRecyclerView(news);
        Set<String> site = new HashSet<>(), shown = new HashSet<>();
        // The expected titles come from the news array of the /localsite/site-data.json test
        // resource, read as UTF-8.
        for (JsonElement n : new JsonParser().parse(new InputStreamReader(getClass().getResourceAsStream(
                "/localsite/site-data.json"), "UTF-8")).getAsJsonObject().getAsJsonArray("news")) {
            site.add(n.getAsJsonObject().get("title").getAsString());
        }
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling to each position and settling binds its row before the row is read.
            rv.scrollToPosition(i);
            device.settle(100);
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // Only the first row shows the header block lnItemHeader; its title sits in
            // tvTitleHeader, while every other row uses tvTitle.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.lnItemHeader).getVisibility());
            shown.add(((TextView) row.findViewById(i == 0 ? R.id.tvTitleHeader : R.id.tvTitle)).getText().toString());
        }
        // Comparing sets checks that each site title is shown and no others are shown, whatever
        // their order and however often they repeat.
        assertEquals(site, shown);
        assertEquals(View.GONE, news.notFoundView.getVisibility());

        rv.scrollToPosition(0);
        device.settle(100);
        // A long scroll from the top reaches the list end and starts the next page; the wait ends
        // when the page number is 2 and loading is false.
        rv.scrollBy(0, 5000);
        assertTrue(device.waitFor(() -> NewsFragment.getPage(news) == 2 && !news.loading, 10000));
        // Page 2 adds no entries, so the list still holds the three from the first page.
        assertEquals(3, news.newsList.size());
        // The news task changes the list that the adapter shows only on the main thread.
        Device.ShownList<News> page = new Device.ShownList<>();
        // The task is run for page 1 on the thread pool into a ShownList; device.finish must
        // report that it completed.
        assertTrue(device.finish(new NewsLoadTask(news.getActivity(), page, news, 1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)));
        assertEquals(3, page.size());
        // offMain must stay 0, i.e. none of the task's changes to the list were counted as made
        // off the main thread.
        assertEquals(0, page.offMain);
    }

    @Test
    public void tappingANewsOpensTheArticleAndItsAnimeLinkOpensTheDetail() throws Exception {
        NewsFragment fragment = openNewsLoaded();
        // Row 1 is used, so the test does not depend on the header layout of row 0.
        News picked = fragment.newsList.get(1);
        NewsFragment.getRecyclerView(fragment).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lnItem).performClick();
        device.settle(500);
        DetailNewsActivity article = (DetailNewsActivity) device.current();
        assertEquals(picked.getTitle(), article.nameView.getText().toString());
        // The view line is the news item's view count followed by a fixed Vietnamese suffix.
        assertEquals(picked.getViews() + " lượt xem", article.viewCountView.getText().toString());
        WebView web = article.findViewById(R.id.webView);
        // The article body goes to the WebView through loadDataWithBaseURL, and the loaded data
        // must contain the item's content.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(picked.getContent()));

        // Takes the first single-quoted link and its text: for "<a href='X'>Name<" group 1 is X
        // and group 2 is Name.
        Matcher link = Pattern.compile("href='([^']+)'>([^<]+)<").matcher(picked.getContent());
        assertTrue(link.find());
        // A site URL under /news/api is left to the WebView (false), while the anchime link below
        // is taken over by the app (true) and opens the anime detail.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, System.getProperty("animetv.site") + "/news/api"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        device.settle(300);
        DetailAnimeActivity detail = (DetailAnimeActivity) device.current();
        // The detail screen opened from an article link must carry a video for which isAniVG() is
        // true.
        assertTrue(detail.video.isAniVG());
        // The detail title arrives after loading and must equal the link's text.
        assertTrue(device.waitFor(() -> link.group(2).equals(detail.titleView.getText().toString()), 10000));
    }

    // ---- rules and error paths ----

    @Test
    public void noDownloadsAndAFileGoneMissingAreReported() throws Exception {
        DownloadAnimeActivity empty = openDownloads();
        // With no recorded downloads the screen shows the not_video_downloaded toast and still
        // hides its spinner.
        assertEquals(empty.getString(R.string.not_video_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.findViewById(R.id.pbLoading).getVisibility());
        // Closes the empty screen so the next openDownloads() works on a new activity.
        device.back();

        // Records a download and then deletes its file, leaving a row that points to a missing
        // file; assertTrue makes sure the delete happened.
        assertTrue(download("Kiem Si", "Tap 1").delete());
        DownloadAnimeActivity activity = openDownloads();
        list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        device.settle(300);
        confirm();
        // Deleting a row whose file is gone shows the failure toast text.
        assertEquals("Xóa anime thất bại. Vui lòng thử lại sau", ShadowToast.getTextOfLatestToast());
        // Even after the failure toast, the row leaves the grid and its record leaves the
        // database.
        assertTrue(shown(activity).isEmpty());
        assertTrue(new AnimeDatabase(activity).getDownloads().isEmpty());
    }

    @Test
    public void offlineNewsTabSaysSoAndLoadsNothing() {
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        NewsFragment news = openNews();
        // There is no loaded state to wait for offline, so the test just lets one second of work
        // run.
        device.settle(1000);
        assertTrue(ShadowToast.showedToast(news.getString(R.string.not_connection_internet)));
        assertEquals(View.VISIBLE, news.notFoundView.getVisibility());
        // No request ran, so the news list stays empty and the not-found view shows.
        assertTrue(news.newsList.isEmpty());
    }
}
