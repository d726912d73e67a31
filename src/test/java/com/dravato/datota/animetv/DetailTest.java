/*
 * Robolectric tests of the title detail screen, its watch, favourite, comments and related-season
 * actions, and the YouTube playlist player, run against the local site whose base URL is the
 * animetv.site property. movie builds a title with a source id and a link under a per-source
 * prefix, and detail opens the screen with it and waits for loading to end before any field is
 * read. playlist does the same for the player, and also waits until a player exists. Tests tap
 * through Device, then check screen fields, started intents, toasts, the AnimeDatabase and
 * Robolectric shadows of the web views, the download manager and the main looper queue.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dravato.datota.animetv.activities.AnimeByCategoryActivity;
import com.dravato.datota.animetv.activities.CommentActivity;
import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.watchings.AnimePlayerActivity;
import com.dravato.datota.animetv.watchings.YTPlayerActivity;
import com.vit.animetv.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import unnamed.AnimeDatabase;
import unnamed.AppUtils;
import unnamed.CategoryLinkSpan;
import unnamed.Movie;
import unnamed.SiteUrls;

/** Detail page, its watch/favourite/comments/related jobs, and the YouTube playlist player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class DetailTest {
    private static final String NAME = "Kiếm Sĩ Bầu Trời", SLUG = "kiem-si-bau-troi";
    private static final String DESC = "Cậu bé Sora nhặt được thanh kiếm biết bay";
    /**
     * JUnit creates a new instance for each test, so each test gets its own Device.
     */
    private final Device device = new Device();
    private String site;

    @Before
    public void setUp() throws Exception {
        Host.start();
        site = System.getProperty("animetv.site");
        // tagList is static; clearing it keeps the restricted title added by one test from hiding
        // posters in the others.
        AppUtils.tagList.clear();
    }

    private Movie movie(int source, String prefix, String slug, String name) {
        Movie m = AppUtils.setSourceId(new Movie(), source);
        m.setName(name);
        // Source 6 links have no /phim/ segment: source 6 with prefix anivg gives
        // site/anivg/kiem-si-bau-troi, while source 1 with ahtv gives
        // site/ahtv/phim/kiem-si-bau-troi.
        m.setLink(site + "/" + prefix + (source == 6 ? "/" : "/phim/") + slug);
        m.setImage(site + "/img/" + slug + ".png");
        return m;
    }

    private DetailAnimeActivity detail(Movie m) {
        device.open(new Intent(RuntimeEnvironment.getApplication(), DetailAnimeActivity.class).putExtra("video", m));
        DetailAnimeActivity a = (DetailAnimeActivity) device.current();
        // Fields are read only after the loading bar hides; assertTrue fails if that takes more
        // than 20 seconds.
        assertTrue(device.waitFor(() -> a.loadingBar.getVisibility() == View.GONE, 20000));
        return a;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString().trim();
    }

    private static int res(ImageView v) {
        // Returns the resource id the drawable was created from, so tests can tell the default
        // picture from a loaded poster.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    // The default source's page is parsed and shown: info rows, poster, related seasons, category links.
    @Test
    public void detailShowsThePageOfItsSource() {
        DetailAnimeActivity a = detail(movie(1, "ahtv", SLUG, NAME));
        assertEquals(NAME, text(a.titleView));
        assertEquals("Tập 10", text(a.chapterView));
        assertEquals("2019", text(a.yearView));
        assertEquals("12 tập", text(a.totalChapterView));
        assertTrue(text(a.contentView).startsWith(DESC));
        assertEquals(View.GONE, a.updatingView.getVisibility());
        // The poster loads after the page, so the test waits until it no longer shows the default
        // picture.
        assertTrue(device.waitFor(() -> res(a.posterImage) != R.drawable.img_default, 10000));
        assertEquals(View.VISIBLE, a.relatedLayout.getVisibility());
        assertEquals(3, a.relatedList.getAdapter().getItemCount());
        assertEquals(0, a.relatedAdapter.selectedIndex);
        // The page lists three related seasons with the first selected; the second one links to
        // the -movie page.
        assertEquals(site + "/ahtv/phim/" + SLUG + "-movie", a.relatedItems.get(1).getLink());

        CategoryLinkSpan[] links = ((Spanned) a.categoryView.getText()).getSpans(0, a.categoryView.length(), CategoryLinkSpan.class);
        assertTrue(text(a.categoryView).endsWith("Hành động,Phiêu lưu,Tưởng tượng"));
        assertEquals(3, links.length);
        assertEquals(3, ((Spanned) a.categoryView.getText()).getSpans(0, a.categoryView.length(), ForegroundColorSpan.class).length);
        // Clicking the second span opens the genre list for that category after the short settle.
        links[1].onClick(a.categoryView);
        device.settle(300);
        Intent genre = device.current().getIntent();
        assertTrue(device.current() instanceof AnimeByCategoryActivity);
        assertEquals("Phiêu lưu", genre.getStringExtra("title").trim());
        assertEquals(site + "/ahtv/the-loai/phieu-luu", genre.getStringExtra("url"));
        // The genre screen gets type 1 in its intent.
        assertEquals(1, genre.getIntExtra("type", -1));
    }

    // Watch adds the title to the history and starts the player with the page's watch link.
    @Test
    public void watchRecordsHistoryAndStartsThePlayer() {
        DetailAnimeActivity a = detail(movie(1, "ahtv", SLUG, NAME));
        device.click("lnWatching");
        assertTrue(device.current() instanceof AnimePlayerActivity);
        // The player gets the page's watch link for episode 10.
        assertEquals(site + "/ahtv/xem/" + SLUG + "/tap-10.html", device.current().getIntent().getStringExtra("link"));
        // A fresh database object reads what the screen stored, so the history must have been
        // written, not only held in memory.
        List<Movie> history = new AnimeDatabase(a).getHistory(0);
        assertEquals(1, history.size());
        assertEquals(a.link, history.get(0).getLink());
        assertEquals(NAME, history.get(0).getName());
    }

    // Watch: a page that gives no watch link (none, or a title with no episodes) refuses to play; a title already
    // in the history keeps its one row, with a new date.
    @Test
    public void watchRefusesWithoutLinkAndRenewsAHistoryRow() {
        DetailAnimeActivity none = detail(movie(1, "ahtv", "khong-co-phim-nay", NAME));
        // A slug the site doesn't have leaves the chapter field showing the updating text and the
        // updating marker visible.
        assertEquals(none.getString(R.string.updating), text(none.chapterView));
        assertEquals(View.VISIBLE, none.updatingView.getVisibility());
        device.click("lnWatching");
        assertEquals(none.getString(R.string.movie_update_episode), ShadowToast.getTextOfLatestToast());
        // The refused watch leaves this detail screen on top.
        assertEquals(none, device.current());
        // nor does the page of a title with no episodes yet
        DetailAnimeActivity soon = detail(movie(1, "ahtv", SLUG + "-phan-hai", "Kiếm Sĩ Bầu Trời Phần 2"));
        ShadowToast.reset();
        device.click("lnWatching");
        assertEquals(none.getString(R.string.movie_update_episode), ShadowToast.getTextOfLatestToast());
        assertEquals(soon, device.current());
        AnimeDatabase db = new AnimeDatabase(none);
        // Neither refused watch wrote a history row.
        assertTrue(db.getHistory(0).isEmpty());

        Movie m = movie(1, "ahtv", SLUG, NAME);
        // Date "1" makes renewal visible: the row's date must later parse to a larger number.
        m.setDateCreate("1");
        db.addHistory(m);
        detail(m);
        device.click("lnWatching");
        assertTrue(device.current() instanceof AnimePlayerActivity);
        List<Movie> history = db.getHistory(0);
        // Watching again keeps a single history row rather than adding a second one.
        assertEquals(1, history.size());
        assertTrue(Long.parseLong(history.get(0).getDateCreate()) > 1);
    }

    // A related season reloads the screen with that page, which later jobs then refer to.
    @Test
    public void relatedSeasonReloadsTheScreen() {
        DetailAnimeActivity a = detail(movie(2, "atvn", SLUG, NAME));
        device.clickItem("rvRelated", 1);
        // The loading bar is already hidden from the first load, so the wait also needs chapter
        // Tập 1 to know the related page has been loaded.
        assertTrue(device.waitFor(() -> a.loadingBar.getVisibility() == View.GONE && "Tập 1".equals(text(a.chapterView)), 20000));
        assertEquals(site + "/atvn/phim/" + SLUG + "-movie", a.video.getLink());
        assertEquals("1", text(a.totalChapterView));
        assertEquals(1, a.relatedAdapter.selectedIndex);
        // The watch link now points at the related page, so a later watch would play that season.
        assertTrue(a.watchLink.endsWith("/xem/" + SLUG + "-movie/tap-1.html"));
    }

    // The favourite button adds and removes the title, and a new screen shows the stored state.
    @Test
    public void favouriteToggles() {
        Movie m = movie(1, "ahtv", SLUG, NAME);
        DetailAnimeActivity a = detail(m);
        device.click("lnFavorite");
        assertTrue(new AnimeDatabase(a).isFavorite(m.getLink()));
        assertEquals(a.getString(R.string.remove_favorite), text(a.favoriteView));
        // Going back and opening a new screen shows the stored favourite state, not one held by
        // the old screen.
        device.back();
        DetailAnimeActivity again = detail(m);
        assertEquals(a.getString(R.string.remove_favorite), text(again.favoriteView));
        device.click("lnFavorite");
        assertFalse(new AnimeDatabase(a).isFavorite(m.getLink()));
        assertEquals(a.getString(R.string.add_favorite), text(again.favoriteView));
    }

    // The comments screen loads the comments plugin for the title's page, on the base of its site.
    @Test
    public void commentsOpenForTheTitlesPage() {
        DetailAnimeActivity a = detail(movie(21, "anivs", SLUG, NAME));
        device.click("ivComment");
        CommentActivity c = (CommentActivity) device.current();
        assertEquals(NAME, text(c.titleView));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(c.commentsWebView).getLastLoadDataWithBaseURL();
        // Source 21 loads the plugin with SiteUrls.getDomain21() as base URL, and the markup must
        // name this title's page in data-href.
        assertEquals(SiteUrls.getDomain21(), page.baseUrl);
        assertTrue(page.data.contains("data-href=\"" + a.link + "\""));
        device.click("ivRefresh");
        // The refresh button reloads the comments web view exactly once.
        assertEquals(1, shadowOf(c.commentsWebView).getReloadInvocations());
    }

    // Detail parsers of the other source flags: each site's page fills the fields that its parser reads.
    @Test
    public void eachSourcesParserFillsTheScreen() {
        // Each row gives source id, link prefix and flags: c means the chapter ends with Tập 10, y
        // the year is 2019, t the total starts with 12, and r three related items with index 0
        // selected. For example, cyt for animebt expects chapter, year and total but no related
        // items, and the empty flags of anivg expect none.
        String[][] sources = {{"2", "atvn", "cytr"}, {"3", "animebt", "cyt"}, {"4", "animevn", "cyt"}, {"5", "anivn", "cyt"},
                {"6", "anivg", ""}, {"8", "animez", "yt"}, {"9", "xemani", "c"}, {"10", "ani27", "cyr"}, {"13", "movie4u", "cytr"},
                {"21", "anivs", "cytr"}, {"22", "hiani", "cyt"}, {"23", "topad", "cytr"}, {"24", "ah69", "cyt"}};
        for (String[] s : sources) {
            DetailAnimeActivity a = detail(movie(Integer.parseInt(s[0]), s[1], SLUG, NAME));
            assertTrue(s[1], text(a.contentView).startsWith(DESC));
            assertTrue(s[1], text(a.categoryView).contains("Phiêu lưu"));
            assertTrue(s[1] + " " + a.watchLink, a.watchLink.startsWith(site + "/" + s[1] + "/") && a.watchLink.contains(SLUG));
            assertEquals(s[1], View.GONE, a.updatingView.getVisibility());
            // Comparing booleans means a field whose flag is missing must not show the value
            // either.
            assertEquals(s[1], s[2].contains("c"), text(a.chapterView).endsWith("Tập 10"));
            assertEquals(s[1], s[2].contains("y"), text(a.yearView).equals("2019"));
            assertEquals(s[1], s[2].contains("t"), text(a.totalChapterView).startsWith("12"));
            assertEquals(s[1], s[2].contains("r") ? 3 : 0, a.relatedItems.size());
            // A source with no related items must leave selectedIndex at -1.
            assertEquals(s[1], s[2].contains("r") ? 0 : -1, a.selectedIndex);
            // Back closes each screen before the next source opens.
            device.back();
        }
    }

    // Restricted titles (lower case in AppUtils.tagList) show the default picture instead of the poster.
    @Test
    public void restrictedTitleHidesThePoster() {
        // The entry is lower case while the title's name is mixed case.
        AppUtils.tagList.add("đêm trăng ma quái");
        DetailAnimeActivity a = detail(movie(1, "ahtv", "dem-trang-ma-quai", "Đêm Trăng Ma Quái"));
        // There is no state to wait for here, because the poster must stay default, so a fixed
        // three seconds gives any image load time to happen.
        device.settle(3000);
        assertEquals(R.drawable.img_default, res(a.posterImage));
        assertEquals(R.drawable.img_default, res(a.backgroundImage));
        assertTrue(text(a.contentView).startsWith("Những chuyện lạ"));
    }

    // The comments screen: without a page to comment on it says so and closes; a page of no known site
    // gets the neutral base; a login popup of the plugin opens in the frame, and when the plugin closes
    // it, it goes and the comments load again.
    @Test
    public void commentsScreenBranches() {
        device.open(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("title", NAME));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fb_chat_notify), ShadowToast.getTextOfLatestToast());
        // With no url extra the screen shows the toast and finishes, leaving no current screen.
        assertEquals(null, device.current());
        device.open(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("url", site + "/khac/phim/x"));
        CommentActivity c = (CommentActivity) device.current();
        // The prefix khac matches no known site, so the plugin page gets the neutral base URL.
        assertEquals("http://www.nothing.com", shadowOf(c.commentsWebView).getLastLoadDataWithBaseURL().baseUrl);

        // The client is kept so the test can later check it was replaced when the comments reload.
        WebViewClient client = shadowOf(c.commentsWebView).getWebViewClient();
        // onCreateWindow expects a message carrying a WebViewTransport, handled on the main
        // looper.
        Message window = Message.obtain(new Handler(Looper.getMainLooper()), 0, c.commentsWebView.new WebViewTransport());
        // A user gesture that is not a dialog opens the plugin's login popup, which must be added
        // to the frame.
        shadowOf(c.commentsWebView).getWebChromeClient().onCreateWindow(c.commentsWebView, false, true, window);
        assertTrue(c.webviewFrame.indexOfChild(c.popupWebView) >= 0);
        // Finishing on the plugin's close page with reload=1 must remove the popup and give the
        // comments web view a new client.
        shadowOf(c.popupWebView).getWebViewClient().onPageFinished(c.popupWebView, "https://www.facebook.com/plugins/close_popup.php?reload=1");
        device.settle(800);
        assertEquals(-1, c.webviewFrame.indexOfChild(c.popupWebView));
        assertNotSame(client, shadowOf(c.commentsWebView).getWebViewClient());
    }

    // The playlist player loads the first page of the playlist, plays its first video, pages on
    // scrolling and plays a tapped video.
    @Test
    public void playlistPlayerLoadsPagesAndPlaysTheTappedVideo() {
        YTPlayerActivity a = playlist();
        assertEquals("hoc-vien-phep-thuat-1", a.videoUrl);
        assertEquals("Học Viện Phép Thuật - Tập 1", text(a.titleView));
        // The first playlist page holds 20 videos, and the first video plays.
        assertEquals(20, a.relatedRecycler.getAdapter().getItemCount());
        a.relatedRecycler.scrollBy(0, 100000);
        // Scrolling to the end loads the next page, which brings the list to 24.
        assertTrue(device.waitFor(() -> a.relatedRecycler.getAdapter().getItemCount() == 24, 20000));
        assertEquals(View.GONE, a.loadingMoreBar.getVisibility());
        device.clickItem("rvVideoRelated", 22);
        // The list index is zero-based: tapping index 22 plays episode 23.
        assertEquals("hoc-vien-phep-thuat-23", a.videoUrl);
        assertEquals("Học Viện Phép Thuật - Tập 23", text(a.titleView));
        assertEquals(22, a.currentIndex);
    }

    private YTPlayerActivity playlist() {
        Movie m = AppUtils.setSourceId(new Movie(), 12);
        m.setName("Học Viện Phép Thuật");
        m.setLink("PLhvpt2018");
        m.setImage(site + "/img/hoc-vien-phep-thuat.png");
        device.open(new Intent(RuntimeEnvironment.getApplication(), YTPlayerActivity.class).putExtra("video", m));
        YTPlayerActivity a = (YTPlayerActivity) device.current();
        // Loading can end before the player is ready, so both are required.
        assertTrue(device.waitFor(() -> a.loadingBar.getVisibility() == View.GONE && a.player != null, 20000));
        return a;
    }

    // The playlist's favourite button stores and removes it, with icon and message.
    @Test
    public void playlistFavouriteToggles() {
        YTPlayerActivity a = playlist();
        device.click("ivFavorite");
        assertTrue(new AnimeDatabase(a).isFavorite("PLhvpt2018"));
        assertEquals(R.drawable.mn_favorite, res(a.favoriteButton));
        // Adding shows the filled icon and the add message; removing restores the empty icon.
        assertEquals(a.getString(R.string.add_favorite), ShadowToast.getTextOfLatestToast());
        device.click("ivFavorite");
        assertFalse(new AnimeDatabase(a).isFavorite("PLhvpt2018"));
        assertEquals(R.drawable.mn_no_favorite, res(a.favoriteButton));
    }

    // The options sheet mails a bug report naming the source, and lists the video's qualities
    // for download; the chosen one is downloaded and recorded.
    @Test
    public void optionsSheetReportsAndDownloadsAQuality() {
        YTPlayerActivity a = playlist();
        device.click("ivOption");
        device.click("lnBug");
        // The last intent that left the app is a chooser, and the mail intent sits inside it.
        Intent mail = device.outside().get(device.outside().size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The report text must contain OP12.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("OP12"));

        device.click("ivOption");
        device.click("lnDownload"); // asks for storage, and the person allows it
        // The quality dialog appears only after the video's qualities arrive, so the test waits
        // for it.
        assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000));
        ListAdapter qualities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        // Two qualities are offered, 720p first, and row 0 picks it.
        assertEquals(2, qualities.getCount());
        assertEquals("720p", qualities.getItem(0).toString());
        device.clickItem("dialog", 0);
        DownloadManager dm = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(site + "/video/hoc-vien-phep-thuat-1.mp4?q=720p", shadowOf(request).getUri().toString());
        // The file name is the title name, then _Tập-, then the playing video's title, then .mp4,
        // under downloadPath.
        String file = AppUtils.downloadPath + "/Học Viện Phép Thuật_Tập-Học Viện Phép Thuật - Tập 1.mp4";
        assertEquals(file, shadowOf(request).getDestination().getPath());
        // The recorded local path must equal the download manager's destination.
        assertEquals(file, new AnimeDatabase(a).getDownloads().get(0).getPathLocal());
        // a second episode of the playlist is downloaded and recorded too
        device.clickItem("rvVideoRelated", 1);
        device.click("ivOption");
        device.click("lnDownload");
        // The first dialog is still the latest dialog until the new one appears, so isShowing is
        // needed to tell them apart.
        assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        device.clickItem("dialog", 0);
        assertEquals(site + "/video/hoc-vien-phep-thuat-2.mp4?q=720p", shadowOf(shadowOf(dm).getRequest(1)).getUri().toString());
        // Both downloads are stored, and the second request's destination matches the second
        // record.
        assertEquals(2, new AnimeDatabase(a).getDownloads().size());
        assertEquals(new AnimeDatabase(a).getDownloads().get(1).getPathLocal(), shadowOf(shadowOf(dm).getRequest(1)).getDestination().getPath());
    }

    // Auto-play, switched on in the options sheet, moves on to later videos; switched off, the tapped
    // video stays. Back leaves fullscreen before it leaves the player.
    @Test
    public void autoPlayAndFullscreen() {
        // The property is set before the player opens and cleared once auto-play has moved on, so
        // only the first part runs with it.
        System.setProperty("youtube.videoLengthMillis", "3000");
        YTPlayerActivity a = playlist();
        device.click("ivOption");
        device.click("sAutoPlay");
        // Back closes the options sheet after the switch is turned on.
        device.back();
        assertTrue(device.waitFor(() -> a.currentIndex >= 1, 8000));
        System.clearProperty("youtube.videoLengthMillis");
        // After auto-play the playing video must be the list entry at currentIndex.
        assertEquals(a.relatedList.get(a.currentIndex).getLink(), a.videoUrl);
        device.click("ivOption");
        device.click("sAutoPlay");
        device.back();
        device.clickItem("rvVideoRelated", 5);
        // With auto-play off, the tapped video must still be playing after 2.5 seconds.
        device.settle(2500);
        assertEquals(5, a.currentIndex);
        assertEquals("hoc-vien-phep-thuat-6", a.videoUrl);

        device.click("youtube_view");
        // Tapping the player enters fullscreen; the first back only leaves fullscreen and keeps
        // the player open, and the second back closes it.
        assertTrue(a.fullscreen);
        device.back();
        assertFalse(a.fullscreen);
        assertEquals(a, device.current());
        device.back();
        assertEquals(null, device.current());
    }

    // The player keeps one poll of its position pending: once the playlist plays, after auto-play moves
    // on, and after a pause that doesn't stop it (a see-through screen on top) and the resume.
    @Test
    public void playlistPlayerKeepsOnePoll() {
        System.setProperty("youtube.videoLengthMillis", "3000");
        YTPlayerActivity a = playlist();
        // Exactly one position poll must be pending once the playlist plays.
        assertEquals(1, polls(a));
        device.click("ivOption");
        device.click("sAutoPlay");
        device.back();
        assertTrue(device.waitFor(() -> a.currentIndex >= 1, 8000));
        System.clearProperty("youtube.videoLengthMillis");
        assertEquals(1, polls(a));
        // Pause and resume without stop, as under a see-through screen, must not leave two polls
        // queued.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        assertEquals(1, polls(a));
    }

    private static int polls(YTPlayerActivity a) {
        int n = 0;
        // Walks the main queue's pending messages through the private fields mMessages and next,
        // counting those whose callback is the player's autoPlayPoll.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == a.autoPlayPoll) n++;
        }
        return n;
    }

    // A playlist the API doesn't know plays nothing and says the episode is broken; download then finds
    // no quality.
    @Test
    public void unknownPlaylistPlaysNothingAndHasNoQuality() {
        Movie m = AppUtils.setSourceId(new Movie(), 12);
        m.setName("Không có");
        m.setLink("PLkhongco");
        device.open(new Intent(RuntimeEnvironment.getApplication(), YTPlayerActivity.class).putExtra("video", m));
        YTPlayerActivity a = (YTPlayerActivity) device.current();
        // Loading ends even when the API does not know the playlist, so the wait finishes.
        assertTrue(device.waitFor(() -> a.loadingBar.getVisibility() == View.GONE, 20000));
        assertEquals(a.getString(R.string.episode_broken), ShadowToast.getTextOfLatestToast());
        // No videos are listed, and the episode_broken toast is shown.
        assertEquals(0, a.relatedRecycler.getAdapter().getItemCount());
        device.click("ivOption");
        device.click("lnDownload");
        // Download on a player with nothing playing must answer with the no-quality toast.
        assertTrue(device.waitFor(() -> a.getString(R.string.not_find_quality_download).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }
}
