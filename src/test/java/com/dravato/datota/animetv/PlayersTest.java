/*
 * Runs each player screen under Robolectric against a local site server, which Host.start brings
 * up. Each test checks the URL handed to and played by the JZVideoPlayer, what lands in
 * AnimeDatabase, and which toasts or notifications appear. Screens are opened through open(),
 * which packs a Movie from movie() into an Intent, or through watch(), which goes by way of the
 * detail screen. plays() polls until the player is playing and both it and JZMediaManager hold the
 * expected URL. Download tests switch the app to in-app mode, and ShownNotifications holds each
 * transfer at its first notification until the test releases it.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.dravato.datota.animetv.watchings.AnimePlayerActivity;
import com.dravato.datota.animetv.watchings.OfflinePlayerActivity;
import com.dravato.datota.animetv.watchings.PlayAnime0Activity;
import com.dravato.datota.animetv.watchings.PlayAnime15Activity;
import com.dravato.datota.animetv.watchings.PlayAnime6Activity;
import com.dravato.datota.animetv.watchings.PlayAnime8Activity;
import com.dravato.datota.animetv.watchings.YTPlayerActivity;
import com.vit.animetv.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;
import unnamed.AnimeDatabase;
import unnamed.AppUtils;
import unnamed.DownloadTask;
import unnamed.Movie;
import unnamed.StorageManager;

/** Players and downloads: each player loads what it plays from the local site server and plays it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class PlayersTest {
    /**
     * Granted in setUp and denied again in the system download test, so that test reaches the
     * runtime permission request.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();
    private Device device;
    private String site;

    @Before
    public void setUp() throws Exception {
        // The server's base URL is read after Host.start, and every link built by movie() and ep()
        // is prefixed with it.
        Host.start();
        site = System.getProperty("animetv.site");
        device = new Device();
        // Storage allowed at the first start, the app's folder as at install.
        shadowOf(app).grantPermissions(STORAGE);
        // Reset for every test because download tests compare file paths and parent folders with
        // this value.
        AppUtils.downloadPath = Environment.getExternalStorageDirectory() + "/Download/Anime TV";
        // Clearing the static instance and the media item list keeps state left by an earlier test
        // out of this one.
        StorageManager.instance = null;
        AppUtils.mediaItems.clear();
    }

    // ---- jobs ----

    @Test
    public void otherSourcePlayerPlaysTheWatchedEpisodeFromItsPlaylists() {
        // Source 3 goes through the detail screen, and the player the app picks is whatever
        // activity is current afterwards.
        AnimePlayerActivity p = (AnimePlayerActivity) watch(movie("/animebt/phim/kiem-si-bau-troi", 3));
        assertTrue(plays(p.videoPlayer, ep(10)));
        assertEquals(2, p.playlists.size());
        assertEquals(10, p.playlists.get(1).getEpisodeArrayList().size());
        // The watched episode must be stored in the chapter history under the link of the movie
        // the player was given.
        assertTrue(new AnimeDatabase(app).getChapterHistory(p.video.getLink()).containsKey("0-9"));
    }

    @Test
    public void playlistPlayersSayTheEpisodeIsBrokenWhenThePlaylistsHoldNoEpisodes() {
        // An episode page whose servers list nothing; both player classes below are handed this
        // same link.
        String empty = site + "/anitin/xem/kiem-si-bau-troi-phan-hai/tap-0.html"; // servers without episodes
        open(AnimePlayerActivity.class, movie("/anivs/phim/kiem-si-bau-troi-phan-hai", 21), empty);
        assertTrue(device.waitFor(() -> app.getString(R.string.episode_broken).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Clears the first toast so the second wait cannot pass on the toast from the first
        // player.
        ShadowToast.reset();
        open(PlayAnime15Activity.class, movie("/anitin/phim/kiem-si-bau-troi-phan-hai", 15), empty);
        assertTrue(device.waitFor(() -> app.getString(R.string.episode_broken).equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aniVgPlayerPlaysTheFilmsEpisodeThenAnotherSeason() {
        PlayAnime6Activity p = (PlayAnime6Activity) watch(movie("/anivg/kiem-si-bau-troi", 6));
        assertTrue(plays(p.videoPlayer, ep(10)));
        assertEquals(3, p.seasons.size());
        assertEquals(10, p.episodes.size());
        // Opens the season list dialog; item 1 is the film entry, which plays a single movie-1
        // video instead of an episode.
        device.click("tvSeason");
        device.clickItem("dialog", 1);
        assertTrue(plays(p.videoPlayer, site + "/video/kiem-si-bau-troi-movie-1.mp4?q=720p"));
        assertEquals("Kiếm Sĩ Bầu Trời: Cánh Cửa Mây", p.seasonText.getText().toString());
    }

    @Test
    public void animeZPlayerPlaysTheFirstEpisodeOfTheDetailsServerThenATappedOne() {
        // Source 8 starts on the first episode of the server listed on the details page, not on a
        // watched one.
        PlayAnime8Activity p = (PlayAnime8Activity) watch(movie("/animez/phim/kiem-si-bau-troi.html", 8));
        assertTrue(plays(p.videoPlayer, ep(1)));
        assertEquals(1, p.pages.size());
        assertEquals(10, p.pages.get(0).getEpisodeArrayList().size());
        // Adapter position 2 is the third episode, so ep(3) must follow.
        device.clickItem("rvEpisode", 2);
        assertTrue(plays(p.videoPlayer, ep(3)));
    }

    @Test
    public void clipPlayerPlaysTheClipsEpisodeAndAutoPlaysTheNext() {
        // Opened directly without a link, so the clip player starts from the movie itself, on
        // ep(10).
        PlayAnime0Activity p = (PlayAnime0Activity) open(PlayAnime0Activity.class, movie("/clip/kiem-si-bau-troi", 0), null);
        assertTrue(plays(p.videoPlayer, ep(10)));
        device.clickItem("rvEpisode", 0);
        assertTrue(plays(p.videoPlayer, ep(1)));
        // Opens the options panel and flips the auto-play switch; back closes the panel before the
        // seek.
        device.click("ivOption");
        device.click("sAutoPlay");
        device.back();
        // Example: 24 * 60000 - 100 = 1,439,900 ms. Reaching that point completes ep(1), and with
        // auto-play on the next item, ep(2), starts.
        JZMediaManager.seekTo(24 * 60000 - 100); // to its last moment: the episode ends
        assertTrue(plays(p.videoPlayer, ep(2)));
    }

    @Test
    public void aniTinPlayerPlaysTheFirstEpisodeWithItsServersAndQualities() {
        PlayAnime15Activity p = (PlayAnime15Activity) open(PlayAnime15Activity.class, movie("/anitin/phim/kiem-si-bau-troi", 15), null);
        assertTrue(plays(p.videoPlayer, ep(1)));
        // The server list arrives asynchronously after playback starts, so it is polled rather
        // than read at once.
        assertTrue(device.waitFor(() -> p.serverList.size() == 2, 5000));
        assertEquals(2, p.playlists.size());
        device.click("ivOption");
        device.click("lnQuality");
        device.clickItem("dialog", 1);
        // The second quality in the dialog only changes the q parameter, for example from 720p to
        // 360p, so the expected URL is derived from ep(1).
        String low = ep(1).replace("720p", "360p");
        assertTrue(plays(p.videoPlayer, low));
        assertEquals(low, p.videoUrl);
    }

    @Test
    public void playerOffersToResumeTheEpisodeLeftLastTimeWhereItWasLeft() {
        Movie video = movie("/anitin/phim/kiem-si-bau-troi", 15);
        PlayAnime15Activity p = (PlayAnime15Activity) open(PlayAnime15Activity.class, video, null);
        assertTrue(plays(p.videoPlayer, ep(1)));
        // Playlist index 1 and then episode index 4 select the fifth episode of the second
        // playlist.
        device.clickItem("rvPlaylist", 1);
        device.clickItem("rvEpisode", 4);
        assertTrue(plays(p.videoPlayer, ep(5)));
        // Lets playback run so the position saved on back is above zero.
        device.settle(1000);
        device.back();
        // Leaving the player records the episode and the time reached; that time is the target of
        // the later resume.
        long left = new AnimeDatabase(app).getRecentEpisode(video.getLink()).getTime();
        assertTrue(left > 0);

        PlayAnime15Activity again = (PlayAnime15Activity) open(PlayAnime15Activity.class, video, null);
        // A reopened player still starts on ep(1) and only offers episode 5 in a prompt, filled in
        // from the resume_episode string.
        assertTrue(plays(again.videoPlayer, ep(1)));
        assertEquals(app.getString(R.string.resume_episode, "5"), ((TextView) device.find("tvContent")).getText().toString());
        device.click("tvContinue");
        assertTrue(plays(again.videoPlayer, ep(5)));
        // Resuming keeps the playlist as well as the episode: the second playlist's links carry
        // server=2.
        assertTrue(again.currentEpisode.getLink().endsWith("tap-5.html?server=2"));
        // The seek to the saved time happens after playback starts, so the position is polled.
        assertTrue(device.waitFor(() -> JZMediaManager.getCurrentPosition() >= left, 5000));
    }

    @Test
    public void youTubeDownloadInTheAppWritesTheEpisodeFileAndRecordsIt() throws Exception {
        // Must be set before the download tap, because the player reads the mode from preferences.
        downloadInApp();
        downloadFrom(youTube());
        // Success is read from the end of the toast text, because the start of that text carries
        // the file name.
        assertTrue(device.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("thành công"), 10000));
        List<Movie> downloads = new AnimeDatabase(app).getDownloads();
        assertEquals(1, downloads.size());
        File file = new File(downloads.get(0).getPathLocal());
        // The in-app download writes straight into downloadPath, and its bytes must match what the
        // server serves for ep(1).
        assertEquals(new File(AppUtils.downloadPath), file.getParentFile());
        assertTrue(Arrays.equals(get(ep(1)), Files.readAllBytes(file.toPath())));
    }

    @Test
    public void systemDownloadAsksForStorageThenTheDeviceFetchesTheEpisodeToTheDownloadFolder() throws Exception {
        PlayAnime15Activity p = (PlayAnime15Activity) open(PlayAnime15Activity.class, movie("/anitin/phim/kiem-si-bau-troi", 15), null);
        assertTrue(plays(p.videoPlayer, ep(1)));
        // Denied only after playback starts, so the download tap has to ask for the permission
        // before it enqueues.
        shadowOf(app).denyPermissions(STORAGE);
        device.click("ivOption");
        device.click("lnDownload"); // asks for storage, and the person allows it
        // Request code 1 is the code the player uses for the storage request.
        assertEquals(1, shadowOf(p).getLastRequestedPermission().requestCode);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Index 0 is the first request enqueued with the system DownloadManager after the
        // permission was granted.
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals(Uri.parse(ep(1)), shadowOf(request).getUri());
        // The file name is the movie name, an underscore and the chapter label, plus .mp4.
        String path = AppUtils.downloadPath + "/Kiếm Sĩ Bầu Trời_Tập-1.mp4";
        assertEquals(Uri.fromFile(new File(path)), shadowOf(request).getDestination());
        List<Movie> downloads = new AnimeDatabase(app).getDownloads();
        assertEquals(1, downloads.size());
        assertEquals(path, downloads.get(0).getPathLocal());
        // the device's download manager fetches it and says so to the player's receiver
        assertTrue(device.waitFor(() -> "Video Kiếm Sĩ Bầu Trời đã tải xong".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Arrays.equals(get(ep(1)), Files.readAllBytes(new File(path).toPath())));
    }

    @Test
    @Config(shadows = ShownNotifications.class)
    public void cancellingARunningDownloadRemovesItsFileAndRecordAndLeavesTheOtherOne() throws Exception {
        // In-app mode runs each download as a worker that posts progress notifications with
        // actions, which ShownNotifications intercepts.
        downloadInApp();
        AnimePlayerActivity p = (AnimePlayerActivity) open(AnimePlayerActivity.class, movie("/anivs/phim/kiem-si-bau-troi", 21),
                site + "/anivs/xem/kiem-si-bau-troi/tap-3.html");
        assertTrue(plays(p.videoPlayer, ep(3)));
        device.click("ivOption");
        device.click("lnDownload");
        // The first download is now visible and its worker thread is blocked on the resume
        // semaphore.
        assertTrue(ShownNotifications.shown.tryAcquire(10, TimeUnit.SECONDS));
        // Read right after the first notification appears, before the second download can change
        // it; it serves as that notification's id.
        int first = YTPlayerActivity.downloadSerial;
        // Only one record exists at this point, so index 0 is the first download's file.
        String path = new AnimeDatabase(app).getDownloads().get(0).getPathLocal();
        device.clickItem("rvEpisode", 3);
        assertTrue(plays(p.videoPlayer, ep(4)));
        device.click("ivOption");
        device.click("lnDownload");
        // Both workers are now paused at their first notification, so the cancel lands while the
        // first transfer is still running.
        assertTrue(ShownNotifications.shown.tryAcquire(10, TimeUnit.SECONDS));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // actions[0] is the cancel action, which the title check confirms.
        Notification.Action cancel = shadowOf(nm).getNotification(first).actions[0];
        assertEquals("Hủy", cancel.title.toString());
        cancel.actionIntent.send();
        // Lets the cancel broadcast reach its receiver before the workers go on.
        device.settle(300);
        // Two permits free both blocked workers; the cancelled one must stop and remove its file,
        // record and notification, while the other finishes.
        ShownNotifications.resume.release(2);
        assertTrue(device.waitFor(() -> ShadowToast.showedToast("Tải về Kiếm Sĩ Bầu Trời_Tập-4 thành công"), 10000));
        assertTrue(ShadowToast.showedToast("Đã hủy tải về anime Kiếm Sĩ Bầu Trời_Tập-3"));
        assertFalse(new File(path).exists());
        assertNull(shadowOf(nm).getNotification(first));
        List<Movie> left = new AnimeDatabase(app).getDownloads();
        assertEquals(1, left.size());
        // Only the episode 4 record is left, and its file holds the full ep(4) bytes.
        assertEquals("Tập-4", left.get(0).getChapter());
        assertTrue(Arrays.equals(get(ep(4)), Files.readAllBytes(new File(left.get(0).getPathLocal()).toPath())));
    }

    @Test
    public void failedDownloadInTheAppLeavesNoFileAndNoRecord() throws Exception {
        // Id 99 and a URL the server has no video for, so the transfer fails.
        DownloadTask task = new DownloadTask(app, 99, "Kiếm Sĩ Bầu Trời_Tập-9", site + "/video/none.mp4");
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        // The record is added after the task starts, as the player does, so the failure path has
        // to remove an existing record as well as the partial file.
        new AnimeDatabase(app).addDownload(movie("/anivs/phim/kiem-si-bau-troi", 21), task.filePath); // as the player records it
        assertTrue(device.waitFor(() -> "Tải về thất bại".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(new File(task.filePath).exists());
        assertTrue(new AnimeDatabase(app).getDownloads().isEmpty());
    }

    @Test
    public void offlinePlayerPlaysTheDownloadedFile() throws Exception {
        // Writes the server's ep(2) bytes where downloads live, standing in for a finished
        // download.
        File file = new File(AppUtils.downloadPath, "Kiếm Sĩ Bầu Trời_Tập-2.mp4");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(get(ep(2)));
        }
        Movie item = movie("/anivs/xem/kiem-si-bau-troi/tap-2.html", 21);
        item.setChapter("Tập-2");
        new AnimeDatabase(app).addDownload(item, file.getPath());
        // Read back from the database so the activity receives the same Movie fields the downloads
        // screen would pass.
        Movie video = new AnimeDatabase(app).getDownloads().get(0); // as the downloads screen hands it over
        OfflinePlayerActivity p = (OfflinePlayerActivity) open(OfflinePlayerActivity.class, video, null);
        // The offline player plays the local file path itself rather than a server URL.
        assertTrue(plays(p.videoPlayer, file.getPath()));
        assertEquals("Tập-2", ((TextView) device.find("tvEpisode")).getText().toString());
        device.click("ivOption");
        String info = ((TextView) device.find("tvInfo")).getText().toString();
        // The info text must begin with the path, a newline and the size; the full text is the
        // failure message.
        assertTrue(info, info.startsWith(file.getPath() + "\n64 KB"));
    }

    // ---- rules and error paths ----

    @Test
    public void aSeasonWithoutEpisodesShowsNoneOfThePreviousSeason() {
        // Season index 2 lists no episodes: the list must end up empty rather than keep season
        // one's ten, and the episode_broken toast appears.
        PlayAnime6Activity vg = (PlayAnime6Activity) watch(movie("/anivg/kiem-si-bau-troi", 6));
        assertTrue(plays(vg.videoPlayer, ep(10)));
        device.click("tvSeason");
        device.clickItem("dialog", 2);
        assertTrue(device.waitFor(() -> vg.loadingBar.getVisibility() == View.GONE, 10000));
        assertEquals("Kiếm Sĩ Bầu Trời Phần 2", vg.seasonText.getText().toString());
        assertTrue(vg.episodes.isEmpty());
        assertEquals(app.getString(R.string.episode_broken), ShadowToast.getTextOfLatestToast());

        // The clip player must clear its list for the same season.
        PlayAnime0Activity clip = (PlayAnime0Activity) open(PlayAnime0Activity.class, movie("/clip/kiem-si-bau-troi", 0), null);
        assertTrue(plays(clip.videoPlayer, ep(10)));
        device.click("tvSeason");
        device.clickItem("dialog", 2);
        assertTrue(device.waitFor(() -> clip.loadingBar.getVisibility() == View.GONE, 10000));
        assertTrue(clip.episodes.isEmpty());
    }

    @Test
    public void watchedMarksBelongToTheirPlaylist() {
        // Plays ep(3) in playlist 0 and then ep(5) in playlist 1, then switches back to playlist
        // 0.
        AnimePlayerActivity p = (AnimePlayerActivity) open(AnimePlayerActivity.class, movie("/anivs/phim/kiem-si-bau-troi", 21),
                site + "/anivs/xem/kiem-si-bau-troi/tap-3.html");
        assertTrue(plays(p.videoPlayer, ep(3)));
        device.clickItem("rvPlaylist", 1);
        device.clickItem("rvEpisode", 4);
        assertTrue(plays(p.videoPlayer, ep(5)));
        device.clickItem("rvPlaylist", 0);
        // Index 2 (ep 3) was watched in this playlist, while index 4 (ep 5) was watched only in
        // playlist 1 and must stay unmarked here.
        assertEquals(R.drawable.bg_chapter_watched, background(2));
        assertEquals(R.drawable.bg_item_chapter, background(4));
    }

    // ---- helpers ----

    /** Host side: a download's first progress notification stays on screen, its transfer waiting, until the test goes on. */
    @Implements(NotificationManager.class)
    public static class ShownNotifications extends ShadowNotificationManager {
        /**
         * shown gets a permit for each held notification; resume holds the worker that posted it
         * until the test releases a permit.
         */
        static final Semaphore shown = new Semaphore(0), resume = new Semaphore(0);

        @Implementation
        @Override
        protected void notify(String tag, int id, Notification notification) {
            // Checked before super.notify, because after that call a notification with this tag
            // and id always exists.
            boolean first = getNotification(tag, id) == null;
            super.notify(tag, id, notification);
            // Only a new notification with actions, posted off the main looper, is held; blocking
            // the main looper would stop the UI the test drives.
            if (first && notification.actions != null && Looper.myLooper() != Looper.getMainLooper()) {
                shown.release();
                // The notification is already posted, so the test can read and act on it while the
                // transfer waits here.
                resume.acquireUninterruptibly();
            }
        }
    }

    /**
     * Every test uses the same titled movie; setSourceId tags it with the source number, which
     * decides the player the app uses.
     */
    private Movie movie(String path, int source) {
        Movie m = new Movie();
        m.setName("Kiếm Sĩ Bầu Trời");
        m.setLink(site + path);
        m.setImage(site + "/img/kiem-si-bau-troi.png");
        return AppUtils.setSourceId(m, source);
    }

    /**
     * Example: ep(3) gives the base URL plus /video/kiem-si-bau-troi-3.mp4?q=720p.
     */
    private String ep(int n) {
        return site + "/video/kiem-si-bau-troi-" + n + ".mp4?q=720p";
    }

    /** Opens the detail page as a list does, waits for it, then taps "watch" (the player the app picks). */
    private Activity watch(Movie movie) {
        DetailAnimeActivity d = (DetailAnimeActivity) open(DetailAnimeActivity.class, movie, null);
        // The watch row is only tapped once loading ends, after the detail page has its data.
        assertTrue(device.waitFor(() -> d.loadingBar.getVisibility() == View.GONE, 10000));
        device.click("lnWatching");
        return device.current();
    }

    private Activity open(Class<?> screen, Movie video, String link) {
        Intent intent = new Intent(app, screen).putExtra("video", video);
        // Players given no link start from the movie itself; a link makes them open that episode
        // page.
        return device.open(link == null ? intent : intent.putExtra("link", link));
    }

    /** Opens the YouTube player as the YouTube animation list does and waits for the playlist. */
    private YTPlayerActivity youTube() {
        // Source 12, with the link replaced by a playlist id instead of a page URL.
        Movie yt = movie("", 12);
        yt.setLink("PLksbt2019");
        YTPlayerActivity p = (YTPlayerActivity) open(YTPlayerActivity.class, yt, null);
        // Waits for the related list so the playlist has loaded before download is tapped.
        assertTrue(device.waitFor(() -> p.relatedList.size() > 0, 10000));
        return p;
    }

    /** Options, download, then the first quality offered. */
    private void downloadFrom(YTPlayerActivity p) {
        device.click("ivOption");
        device.click("lnDownload");
        // The quality list comes from the network, so the dialog is waited for before an item is
        // picked.
        assertTrue(device.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000));
        device.clickItem("dialog", 0);
    }

    private void downloadInApp() {
        // commit writes synchronously, so mode 1 is stored before any screen reads it.
        app.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE).edit().putInt("mode_download", 1).commit();
    }

    /** Waits until the player was handed url and plays it (the device gives its view a surface). */
    private boolean plays(JZVideoPlayer player, String url) {
        // The state alone could be left over from a previous URL; matching both the player's URL
        // and the media manager's source shows it really switched.
        return device.waitFor(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING
                && url.equals(player.getCurrentUrl()) && url.equals(JZMediaManager.getCurrentDataSource()), 10000);
    }

    private int background(int episode) {
        RecyclerView list = (RecyclerView) device.find("rvEpisode");
        // The view holder exists only for laid-out rows, and the result is the drawable resource
        // id the row's lnChapter background was made from.
        return shadowOf(list.findViewHolderForAdapterPosition(episode).itemView.findViewById(R.id.lnChapter).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads the whole response body into memory, so the tests compare exact file contents with
     * what the server sends.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // With an 8192-byte buffer read returns 0 only at the end of the stream, never
            // mid-stream, so the check stops only at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
