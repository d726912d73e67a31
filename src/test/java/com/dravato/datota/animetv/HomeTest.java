/*
 * Robolectric tests that launch the app through the Device helper and check the start and home
 * screens: ads by install age, tab icons, update and rate dialogs, back to exit, the home lists,
 * pull to refresh and the category tiles. Most tests run with PlayServicesShadow and reach the
 * home screen through home(), which calls Host.start(), launches, and waits for MainActivity and
 * for the splash ad to close. Steps share state through static AppConfig fields, the "AnimeTV"
 * preferences, the app's mutable PackageInfo and ShadowDialog's record of shown dialogs, so each
 * test sets these before calling home(). The helpers at the end find shown dialogs, tab icons and
 * the ACTION_VIEW pages sent outside the app.
 */
package com.dravato.datota.animetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dravato.datota.animetv.activities.*;
import com.dravato.datota.animetv.launch.Device;
import com.dravato.datota.animetv.launch.Host;
import com.dravato.datota.animetv.launch.PlayServicesShadow;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.vit.animetv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.HomeFragment;
import unnamed.FeaturedVideosTask;
import unnamed.Movie;
import unnamed.HomeNewEpisodesLoader;

/** Start and home jobs: ads by install age, tabs, update and rate prompts, back to exit, home lists, category menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    // ---- one test per job ----

    @Test
    public void withoutPlayServicesTheSplashToastsAndCloses() throws Exception {
        // This test has no PlayServicesShadow config, so the splash takes its no-Play-services
        // path.
        Host.start();
        // An activity that finishes in onCreate goes no further (the system destroys it without resuming it).
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Running the main looper lets any toast posted during onCreate appear before it is read.
        shadowOf(splash.getMainLooper()).idle();
        assertEquals(app().getString(R.string.not_setup_google_play_service), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        // No started activity means the splash never moved on to the home screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void adsStartOnTheSecondDayAfterInstall() throws Exception {
        ReflectionHelpers.setStaticField(StartAppAd.class, "splashDisabled", false); // as in a new process
        // 2 × 86400000 ms puts the install two days back, so the adult flag, the splash ad and the
        // banner are all expected to be on.
        installed().firstInstallTime = System.currentTimeMillis() - 2 * 86400000L;
        MainActivity main = home(new Device());
        assertTrue(AppConfig.showAdult);
        assertNotNull(splashAd(false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnAdsBanner).getVisibility());

        // One day back turns all three off; the reset below clears the first launch's dialogs, so
        // splashAd(false) sees only this launch.
        installed().firstInstallTime = System.currentTimeMillis() - 86400000L;
        ShadowDialog.reset();
        main = home(new Device());
        assertFalse(AppConfig.showAdult);
        assertNull(splashAd(false));
        assertEquals(View.GONE, main.findViewById(R.id.lnAdsBanner).getVisibility());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void tabsSwapTheirIconsWhenSelected() throws Exception {
        // Set to 0 first, so reading 1 afterwards shows that the launch itself wrote the value.
        AppConfig.defaultSort = 0;
        MainActivity main = home(new Device());
        assertEquals(1, AppConfig.defaultSort);
        // The launch asks for a permission with request code 1.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertIcon(R.drawable.i_trang_chu_pink, main, 0);
        assertIcon(R.drawable.tab_new, main, 2);

        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(2).performClick();
        // Running the looper lets the tab selection listener swap the icons before they are
        // checked.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, main.pager.getCurrentItem());
        assertIcon(R.drawable.tab_new_select, main, 2);
        assertIcon(R.drawable.i_trang_chu, main, 0);
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void updatePromptOpensTheStoreWhenVersionsDiffer() throws Exception {
        // A version name that differs from the one the app compares against makes the update
        // dialog appear.
        installed().versionName = "0.9";
        Device device = new Device();
        home(device);
        device.click("tvUpdate");
        assertEquals(Arrays.asList("market://details?id=com.vit.animetv"), opened(device));
        // The dialog closes once the store is opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void backAsksForARatingUntilRated() throws Exception {
        Device device = new Device();
        MainActivity main = home(device);
        // With rate_app unset, the first back shows the rate dialog instead of finishing.
        device.back();
        assertFalse(main.isFinishing());
        // The rate dialog uses the tvUpdate id for its rate button.
        device.click("tvUpdate");
        assertTrue(prefs().getBoolean("rate_app", false));
        assertEquals(Arrays.asList("market://details?id=com.vit.animetv"), opened(device));
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void onceRatedASecondBackExits() throws Exception {
        // commit() writes at once, so the launch below already reads rate_app as true.
        prefs().edit().putBoolean("rate_app", true).commit();
        Device device = new Device();
        MainActivity main = home(device);
        device.back();
        // The first back only arms the exit and shows this toast.
        assertEquals("Nhấn thêm lần nữa để thoát", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        device.back();
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void homeShowsBothListsAndOpensWhatIsTapped() throws Exception {
        // Cleared so that the single-tag check below sees only tags loaded during this launch.
        AppUtils.tagList.clear();
        Device device = new Device();
        HomeFragment home = list(home(device));
        // Polls for up to 20000 ms until both lists and the tags are loaded.
        assertTrue(device.waitFor(() -> !HomeFragment.getVideoList(home).isEmpty()
                && !HomeFragment.getMovieList(home).isEmpty() && !AppUtils.tagList.isEmpty(), 20000));
        assertEquals(Arrays.asList("đêm trăng ma quái"), AppUtils.tagList);

        Movie first = HomeFragment.getVideoList(home).get(0);
        // Tapping the first video opens the detail screen, which gets the Movie as the
        // serializable "video" extra.
        device.clickItem("rvVideo", 0);
        assertTrue(device.current() instanceof DetailAnimeActivity);
        assertEquals(first.getLink(), ((Movie) device.current().getIntent().getSerializableExtra("video")).getLink());
        // Going back to home each time keeps ivCategory and ivSearch reachable.
        device.back();
        device.click("ivCategory");
        assertTrue(device.current() instanceof CategoryListActivity);
        device.back();
        device.click("ivSearch");
        assertTrue(device.current() instanceof SearchMovieActivity);
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void pullToRefreshLoadsTheHomeListsOnceOnline() throws Exception {
        // The current network is saved so that it can be restored after the offline part.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(app().CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Device device = new Device();
        HomeFragment home = list(home(device));
        // Two seconds let the initial load try, fail and toast.
        device.settle(2000);
        assertEquals(app().getString(R.string.not_connection_internet), ShadowToast.getTextOfLatestToast());
        assertTrue(HomeFragment.getMovieList(home).isEmpty());
        // Reset so that the toast checked after the pull must come from the pull itself.
        ShadowToast.reset();
        device.pull("srlHome");
        assertEquals(app().getString(R.string.not_connection_internet), ShadowToast.getTextOfLatestToast());
        // Even when offline, the refresh indicator is turned off.
        assertFalse(HomeFragment.getSwipeRefreshLayout(home).isRefreshing());

        shadowOf(cm).setActiveNetworkInfo(online);
        device.pull("srlHome");
        assertTrue(device.waitFor(() -> !HomeFragment.getVideoList(home).isEmpty()
                && !HomeFragment.getMovieList(home).isEmpty(), 20000));
        assertFalse(HomeFragment.getSwipeRefreshLayout(home).isRefreshing());
    }

    /** The home loaders change the lists that the newest-episodes grid and the featured row show only on the main thread. */
    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void homeLoaderChangesTheShownListOnlyOnTheMainThread() throws Exception {
        Device device = new Device();
        HomeFragment home = list(home(device));
        // Each ShownList counts in offMain the changes made to it off the main thread.
        Device.ShownList<Movie> shown = new Device.ShownList<>(), videos = new Device.ShownList<>();
        // Both tasks run on the thread pool, so their background work is really off the main
        // thread, and device.finish must report true for both.
        assertTrue(device.finish(new HomeNewEpisodesLoader(home.getActivity(), shown, home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR),
                new FeaturedVideosTask(home.getActivity(), videos, home).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)));
        assertFalse(shown.isEmpty() || videos.isEmpty());
        assertEquals(0, shown.offMain + videos.offMain);
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void categoryTilesOpenTheirScreens() throws Exception {
        Host.start();
        // With showAdult false, opening a tile is not expected to add an interstitial dialog,
        // unlike the ads test further down.
        AppConfig.showAdult = false;
        Device device = new Device();
        device.open(new Intent(app(), CategoryListActivity.class));
        // Pairs of view id name and expected activity class; AnimeGenreActivity and
        // AnimationActivity each appear for two tiles.
        Object[] tiles = {"lnSeason", SeasonMovieActivity.class, "lnAnime", AnimeGenreActivity.class,
                "lnYear", AnimeYearActivity.class, "lnHoatHinh", AnimationActivity.class, "lnPhimBo", PhimBoActivity.class,
                "lnPhimLe", PhimLeActivity.class, "lnAnimeJapan", JapaneseAnimeActivity.class,
                "lnNewMovie", AnimeNewUpdateActivity.class, "lnLegendAnime", AnimeLegendActivity.class,
                "lnAnimeSeason", AnimeSeasonActivity.class, "lnUserRecommend", UserRecommendActivity.class,
                "lnMovieAnime", AnimeMovieHotActivity.class, "lnAnimationYT", AnimationYTActivity.class,
                "lnTrailerMovie", AnimeTrailerActivity.class, "lnTopChart", TopChartActivity.class,
                "lnTypeMovie", AnimeGenreActivity.class, "lnAnimation", AnimationActivity.class};
        // Steps by 2 so that i is always an id name and i + 1 its class.
        for (int i = 0; i < tiles.length; i += 2) {
            device.click((String) tiles[i]);
            // The tile's id is the failure message, so a mismatch names the tile.
            assertEquals((String) tiles[i], tiles[i + 1], device.current().getClass());
            // Finishing and settling return to the category list before the next tile is clicked.
            device.current().finish();
            device.settle(100);
        }
        // ivBack closes the category list, so no activity is left.
        device.click("ivBack");
        assertNull(device.current());
    }

    // ---- rules and error paths ----

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void noUpdatePromptForTheSameVersionAndCancelOnlyCloses() throws Exception {
        // With the version left unchanged, no update dialog is shown.
        home(new Device());
        assertNull(updateDialog());

        installed().versionName = "0.9";
        Device device = new Device();
        MainActivity main = home(device);
        // Cancel only closes the dialog: the app keeps running and no page is opened.
        device.click("tvCancel");
        assertFalse(updateDialog().isShowing());
        assertFalse(main.isFinishing());
        assertTrue(opened(device).isEmpty());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void storeLinksFallBackToTheWebWithoutAStoreApp() throws Exception {
        // The web store page that the app uses when the market: link cannot be opened.
        String web = "http://play.google.com/store/apps/details?id=com.vit.animetv";
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        // A browser activity that accepts http VIEW intents is registered, so only the web link
        // can resolve.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, http);
        installed().versionName = "0.9";
        Device device = new Device();
        MainActivity main = home(device);
        // With activity checks on, starting an unresolvable intent throws, which drives the app to
        // its web fallback.
        shadowOf(app()).checkActivities(true);
        device.click("tvUpdate");
        // Back now shows the rate dialog, whose button also falls back to the web.
        device.back();
        device.click("tvUpdate");
        assertEquals(Arrays.asList(web, web), opened(device));
        assertTrue(prefs().getBoolean("rate_app", false));
        assertTrue(main.isFinishing());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void rateCancelExitsUnratedAndTheExitArmLastsTwoSeconds() throws Exception {
        Device device = new Device();
        MainActivity main = home(device);
        device.back();
        // Cancel on the rate dialog exits without storing a rating.
        device.click("tvCancel");
        assertTrue(main.isFinishing());
        assertFalse(prefs().getBoolean("rate_app", false));

        prefs().edit().putBoolean("rate_app", true).commit();
        Device again = new Device();
        MainActivity next = home(again);
        again.back();
        // exitPressed clears after a short time, so waiting up to 10000 ms for it ends the armed
        // window.
        assertTrue(again.waitFor(() -> !next.exitPressed, 10000));
        // A back after the window closes arms the exit again instead of finishing.
        again.back();
        assertFalse(next.isFinishing());
        assertTrue(next.exitPressed);
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void nightModeGivesTheTabsTheirWhiteIcons() throws Exception {
        // display_mode 1 puts the app in night mode at launch.
        prefs().edit().putInt("display_mode", 1).commit();
        MainActivity main = home(new Device());
        assertEquals(1, AppConfig.displayMode);
        assertIcon(R.drawable.i_trang_chu_white, main, 0);
        ((ViewGroup) main.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertIcon(R.drawable.i_ca_nhan_white, main, 1);
        // Night mode also paints the tab bar with the night background colour.
        assertEquals(main.getResources().getColor(R.color.night_bg_main),
                ((ColorDrawable) main.tabLayout.getBackground()).getColor());
    }

    @Test
    @Config(shadows = PlayServicesShadow.class)
    public void withAdsOnOnlyTheFourMarkedTilesShowAnInterstitial() throws Exception {
        Device device = new Device();
        home(device);
        assertTrue(AppConfig.showAdult);
        device.click("ivCategory");
        // Baseline number of dialogs, so that later counts measure only the tiles' interstitials.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // lnYear is not one of the marked tiles, so the count stays the same.
        device.click("lnYear");
        device.current().finish();
        device.settle(100);
        assertTrue(device.current() instanceof CategoryListActivity);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // lnTopChart is marked, so exactly one more dialog is shown and it is still open.
        device.click("lnTopChart");
        assertTrue(device.current() instanceof TopChartActivity);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity home(Device device) throws Exception {
        // Host.start() runs before each launch, including second launches within one test.
        Host.start();
        device.launch();
        // Waits up to 15000 ms for the splash to hand over to MainActivity.
        assertTrue(device.waitFor(() -> device.current() instanceof MainActivity, 15000));
        assertTrue(device.waitFor(() -> splashAd(true) == null, 10000)); // the StartApp splash ad closes after 3 s
        return (MainActivity) device.current();
    }

    private static HomeFragment list(MainActivity main) {
        // Returns the first HomeFragment found among the activity's fragments and fails the test
        // if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home list");
    }

    /** The update dialog (dialog_update_version) that was shown, if any. */
    private static Dialog updateDialog() {
        // Matches the first shown dialog that holds a tvUpdate view; the rate dialog also has one,
        // so this is only meaningful before any back press.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.tvUpdate) != null) return d;
        }
        return null;
    }

    private static PackageInfo installed() throws Exception {
        // The mutable PackageInfo is returned, so versionName or firstInstallTime changes made
        // before a launch are what the app reads.
        return shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName());
    }

    private static android.content.SharedPreferences prefs() {
        // The app's private "AnimeTV" preferences, which hold rate_app and display_mode.
        return app().getSharedPreferences("AnimeTV", Activity.MODE_PRIVATE);
    }

    /** The pages the app asked other apps (store, browser) to show. */
    private static List<String> opened(Device device) {
        List<String> pages = new ArrayList<>();
        // Only ACTION_VIEW intents count, kept in the order they were sent; other intents are
        // skipped.
        for (Intent i : device.outside()) {
            if (Intent.ACTION_VIEW.equals(i.getAction())) pages.add(i.getDataString());
        }
        return pages;
    }

    private static void assertIcon(int drawable, MainActivity main, int tab) {
        // Compares the resource id that the tab's icon drawable was created from.
        assertEquals(drawable, shadowOf(main.tabLayout.getTabAt(tab).getIcon()).getCreatedFromResId());
    }

    /** The StartApp splash ad (the app's name on a full-screen dialog) that was shown, or is still showing. */
    private static Dialog splashAd(boolean showing) {
        // A dialog matches if any of its views shows the app name; with showing false, dialogs
        // that have already closed also match.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ArrayList<View> found = new ArrayList<>();
            d.getWindow().getDecorView().findViewsWithText(found, app().getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty() && (!showing || d.isShowing())) return d;
        }
        return null;
    }
}
