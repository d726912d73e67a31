/*
 * Gathers app-wide helpers: process-wide lists and strings shared between screens, network,
 * permission and Play services checks, formatters for counts, file sizes and durations, ad banner
 * loaders, and screen navigation. A movie carries source flags. getSourceId and getSourceCode turn
 * the first set flag into a number, setSourceId turns a number back into a flag, and openVideo and
 * openPlayerWithLink use the same flags to pick the activity that receives the movie as the
 * "video" extra. The status bar method and the reminder method both use the "AnimeTV" preferences
 * file. Each navigation helper pairs its activity change with a transition animation.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.CommentActivity;
import com.dravato.datota.animetv.activities.DetailAnimeActivity;
import com.dravato.datota.animetv.watchings.AnimePlayerActivity;
import com.dravato.datota.animetv.watchings.PlayAnime0Activity;
import com.dravato.datota.animetv.watchings.PlayAnime15Activity;
import com.dravato.datota.animetv.watchings.PlayAnime6Activity;
import com.dravato.datota.animetv.watchings.PlayAnime8Activity;
import com.dravato.datota.animetv.watchings.YTPlayerActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.startapp.android.publish.ads.banner.Banner;
import com.vit.animetv.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AppUtils {
    /**
     * Static lists filled in the static block below and shared by every caller for the life of the
     * process.
     */
    public static ArrayList<Movie> videoList;
    public static ArrayList<String> tagList;
    public static ArrayList<EpisodeItem> videoSources;
    /**
     * A desktop-browser user-agent string and a cookie-style value of two key=value pairs joined
     * by ';'. Both are fixed in the static block.
     */
    public static String userAgent;
    public static String userAuth;

    /**
     * Download handles kept for the whole process; the list starts empty.
     */
    public static ArrayList<DownloadHandle> mediaItems;

    public static String downloadPath;

    static {
        // Builds the path from the external storage root, the standard Downloads folder and an
        // "Anime TV" subfolder. Only the string is built; no directory is created here.
        downloadPath =  Environment.getExternalStorageDirectory() + "/" +  Environment.DIRECTORY_DOWNLOADS + "/Anime TV";
        mediaItems = new ArrayList<>();
        userAuth = "user_id=YOUR_USER_ID;user_hash=YOUR_USER_HASH";
        userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.98 Safari/537.36";
        videoSources = new ArrayList<>();
        videoList = new ArrayList<>();
        tagList = new ArrayList<>();
    }

    /**
     * Uses the field's window token. If the input service is not available, nothing happens.
     */
    public static void hideKeyboard(EditText field, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when a context is given and the active network reports connected. A
     * missing service, no active network or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Logs the Base64 SHA-1 digest of each signing certificate.
     */
    public static void printHashKey(Context context) {
        try {
            // GET_SIGNATURES fills info.signatures with the signing certificates. A fresh digest
            // per certificate keeps each hash separate.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                logError("printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (NoSuchAlgorithmException e) {
            logError("printHashKey()" + e);
        } catch (Exception e2) {
            logError("printHashKey()" + e2);
        }
    }



    public static void logError(String s) {
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void applyTransparentStatusBar(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE);
        // display_mode 1 selects the night background; any other value, including 0 when the key
        // is unset, selects the gradient. Below Lollipop the preference is still read, but the
        // window is left unchanged.
        int displayMode = sharedPreferences.getInt("display_mode", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            int themeDrawable = displayMode == 1 ? R.drawable.bg_status_bar_night : R.drawable.gradient_bg_color_horizontal;
            Drawable backgroundDrawable = activity.getResources().getDrawable(themeDrawable);
            // Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the transparent bar colours below are not
            // applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(backgroundDrawable);
        }
    }

    /**
     * Checks each named permission through the support library; an empty list returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (!(context == null || permissions == null)) {
            try {
                for (String permission : permissions) {
                    // The first permission not granted ends the check.
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    /**
     * Returns "OP" followed by the number getSourceId gives, so a movie flagged AnimeZ yields
     * "OP8". The flags are tested in the order written, so the first set flag wins, and a movie
     * with none set gets "OP1".
     */
    public static String getSourceCode(Movie movie) {
        return "OP"
                + (movie.isClip() ? 0
                : movie.isATVN() ? 2
                : movie.isAnimeBT() ? 3
                : movie.isAnimeVN() ? 4
                : movie.isAniVN() ? 5
                : movie.isAniVG() ? 6
                : movie.isAnimeZ() ? 8
                : movie.isXemAni() ? 9
                : movie.isAni27() ? 10
                : movie.isAnimeYT() ? 12
                : movie.isMovie4u() ? 13
                : movie.isAniTin() ? 15
                : movie.isAniVS() ? 21
                : movie.isHiAni() ? 22
                : movie.isTopAD() ? 23
                : movie.isAH69() ? 24
                : 1);
    }

    /**
     * Divides both times by the milliseconds in a day before subtracting, so the result counts UTC
     * day boundaries crossed, not full 24-hour spans. Installed at 23:00 and checked at 01:00 the
     * next day gives 1. An unknown package gives 0.
     */
    public static long daysSinceInstall(Context context) {
        try {
            return (System.currentTimeMillis() / 86400000) - (context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).firstInstallTime / 86400000);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isExternalStorageMounted() {
        // Read-only and every other state return false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as an update being required,
     * returns false.
     */
    public static boolean isGooglePlayAvailable(Activity activity) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    /**
     * Checks only the prefix, so "https" links pass and nothing else about the URL is checked.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && !url.isEmpty() && url.startsWith("http");
    }

    /**
     * Groups the digits with dots. For counts of a thousand or more, it keeps only the leading
     * group and appends a unit word from resources.
     */
    public static String formatCount(long count, Activity activity) {
        String input = String.valueOf(count);
        StringBuilder builder = new StringBuilder(input);
        builder.reverse();
        // Insert a dot after every third digit, counting from the right
        int dots = 0;
        for (int i = 0; i < builder.length(); i++) {
            // dots counts the dots already inserted, which shifts later positions. The length check
            // stops a dot from landing in front of the first digit, e.g. 123456 gives "123.456",
            // not ".123.456".
            if (i > 0 && i % 3 == 0 && i + dots < builder.length()) {
                builder.insert(i + dots, ".");
                dots++;
            }
        }
        builder.reverse();
        String result = builder.toString();
        // Each cut removes the trailing dot groups. For 1234567 the grouped text "1.234.567" has 9
        // characters; dropping 8 leaves "1", followed by the million word. Thousands drop 4
        // ("1.234" becomes "1") and billions drop 12.
        if (count >= 1000000000) {
            result = result.substring(0, result.length() - 12) + " " + activity.getResources().getString(R.string.count_billion);
        } else if (count >= 1000000) {
            result = result.substring(0, result.length() - 8) + " " + activity.getResources().getString(R.string.count_million);
        } else if (count >= 1000) {
            result = result.substring(0, result.length() - 4) + " " + activity.getResources().getString(R.string.count_thousand);
        }
        return result;
    }

    /**
     * Adds the banner only when AppConfig.showAdult is true, replacing whatever the layout held.
     * Otherwise the layout is left as it is, whereas the two loadFacebook methods hide it.
     */
    public static void loadStartAppBanner(Activity activity, LinearLayout linearLayout) {
        if (AppConfig.showAdult) {
            Banner banner = new Banner(activity, new StartAppBannerListener(linearLayout));
            linearLayout.removeAllViews();
            linearLayout.addView(banner);
        }
    }

    /**
     * Upper-cases the first letter of each space-separated word. Multi-word input gets a space
     * after every word, so "one piece" becomes "One Piece " with a trailing space. An exception,
     * such as an empty word from two adjacent spaces, an empty string or null, is caught, and the
     * text built so far is returned, which may be empty.
     */
    public static String capitalizeWords(String text) {
        StringBuilder sb = new StringBuilder();
        try {

            if (text.trim().contains(" ")) {
                for (final  String word : text.split(" ")) {
                    sb.append(word.substring(0, 1).toUpperCase() + word.substring(1));
                    sb.append(" ");
                }
            } else {
                sb.append(text.substring(0, 1).toUpperCase() + text.substring(1));
            }
        } catch (Exception e) {
            logError("ERROR: " + e.toString());
        }
        return sb.toString();
    }



    /**
     * When AppConfig.showAdult is true, puts a 250-high rectangle ad in the layout, replacing its
     * children, and attaches the listener before loadAd() so it receives the load result.
     * Otherwise the container is hidden with GONE.
     */
    public static void loadFacebookRectBanner(Activity activity, LinearLayout linearLayout) {
        if (AppConfig.showAdult) {
            AdView adView = new AdView(activity, activity.getResources().getString(R.string.fan_rect_banner), AdSize.RECTANGLE_HEIGHT_250);
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
            adView.setAdListener(new FacebookAdListener(activity, linearLayout));
            adView.loadAd();
            return;
        }
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Clip, AnimeYT and AniTin movies open straight into a player; every other source opens the
     * detail screen first. The checks run in this order, so a movie with several flags goes to the
     * first match.
     */
    public static void openVideo(Activity activity, Movie movie) {
        Intent intent;
        if (movie.isClip()) {
            intent = new Intent(activity, PlayAnime0Activity.class);
            intent.putExtra("video", movie);
            activity.startActivity(intent);
        } else if (movie.isAnimeYT()) {
            intent = new Intent(activity, YTPlayerActivity.class);
            intent.putExtra("video", movie);
            activity.startActivity(intent);
        } else if (movie.isAniTin()) {
            intent = new Intent(activity, PlayAnime15Activity.class);
            intent.putExtra("video", movie);
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity, DetailAnimeActivity.class);
            intent.putExtra("video", movie);
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * The transition is set after finish() so the closing screen plays the enter_2/exit_2 pair.
     */
    public static void finishWithAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.enter_2, R.anim.exit_2);
    }

    /**
     * Like openVideo, but it always opens a player and passes the chosen link as the "link" extra.
     * Sources without their own player use AnimePlayerActivity.
     */
    public static void openPlayerWithLink(Activity activity, Movie movie, String link) {
        Intent intent;
        if (movie.isClip()) {
            intent = new Intent(activity, PlayAnime0Activity.class);
            intent.putExtra("video", movie);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        } else if (movie.isAnimeZ()) {
            intent = new Intent(activity, PlayAnime8Activity.class);
            intent.putExtra("video", movie);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        } else if (movie.isAnimeYT()) {
            intent = new Intent(activity, YTPlayerActivity.class);
            intent.putExtra("video", movie);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        } else if (movie.isAniVG()) {
            intent = new Intent(activity, PlayAnime6Activity.class);
            intent.putExtra("video", movie);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        } else if (movie.isAniTin()) {
            intent = new Intent(activity, PlayAnime15Activity.class);
            intent.putExtra("video", movie);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        } else {
            intent = new Intent(activity, AnimePlayerActivity.class);
            intent.putExtra("video", movie);
            intent.putExtra("link", link);
            activity.startActivity(intent);
        }
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Picks the unit from the base-1024 logarithm, then formats with at most one decimal. For 1536
     * the log ratio is about 1.06, truncated to 1, and 1536/1024 = 1.5, giving "1.5 KB". Zero and
     * negative sizes return "0B".
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0B";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        final DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        final String under = decimalFormat.format(size / Math.pow(1024, digitGroups));
        return under + " " + units[digitGroups];
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, with minutes and seconds padded to two
     * digits and hours shown only when non-zero. For 3725000 ms: 3725 s, 1 hour and 125 s left,
     * giving "1:02:05". 65000 ms gives "01:05".
     */
    public static String formatDuration(int durationInMillis) {
        int inSeconds = durationInMillis / 1000;
        final int hr = inSeconds / 3600;
        final int rem = inSeconds % 3600;
        final String minuteStr;
        final int minutes = rem / 60;
        if (minutes < 10) {
            minuteStr = "0" + minutes;
        } else {
            minuteStr = "" + minutes;
        }
        final String secondsStr;
        final int seconds = rem % 60;
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        } else {
            secondsStr = "" + seconds;
        }
        if (hr == 0) {
            return minuteStr + ":" + secondsStr;
        }
        return hr + ":" + minuteStr + ":" + secondsStr;
    }

    public static boolean shouldShowDrinkReminder(Activity activity) {
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("AnimeTV", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both the reminder type and its stored time read as -1 when missing.
        final int type = sharedPreferences.getInt("type_drink", -1);
        final long lastTime = sharedPreferences.getLong("time_drink", -1);

        // Each type waits a fixed number of days (1, 3, 5, 7) before reminding again
        if (type != -1 && lastTime != -1) {
            switch (type) {
                case 0:
                    // Elapsed time is cut to whole days and must exceed the limit. For type 1, 3.9
                    // days gives 3, which is not above 3, so the result is false; 4 days gives
                    // true. Once true, both keys are reset to -1, so later calls return true until
                    // new values are stored.
                    if ((System.currentTimeMillis() - lastTime) / 86400000L > 1) {
                        editor.putLong("time_drink", -1);
                        editor.putInt("type_drink", -1);
                        editor.apply();
                        return true;
                    } else {
                        return false;
                    }
                case 1:
                    if ((System.currentTimeMillis() - lastTime) / 86400000L > 3) {
                        editor.putLong("time_drink", -1);
                        editor.putInt("type_drink", -1);
                        editor.apply();
                        return true;
                    } else {
                        return false;
                    }
                case 2:
                    if ((System.currentTimeMillis() - lastTime) / 86400000L > 5) {
                        editor.putLong("time_drink", -1);
                        editor.putInt("type_drink", -1);
                        editor.apply();
                        return true;
                    } else {
                        return false;
                    }
                case 3:
                    if ((System.currentTimeMillis() - lastTime) / 86400000L > 7) {
                        editor.putLong("time_drink", -1);
                        editor.putInt("type_drink", -1);
                        editor.apply();
                        return true;
                    } else {
                        return false;
                    }
                // Unknown types, like missing values, return true without touching the stored
                // keys.
                default:
                    return true;
            }
        } else {
            return true;
        }
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Maps the first set source flag to a fixed number. The numbers have gaps, and 1 means no flag
     * matched. setSourceId does the reverse mapping.
     */
    public static int getSourceId(Movie movie) {
        return movie.isClip() ? 0
                : movie.isATVN() ? 2
                : movie.isAnimeBT() ? 3
                : movie.isAnimeVN() ? 4
                : movie.isAniVN() ? 5
                : movie.isAniVG() ? 6
                : movie.isAnimeZ() ? 8
                : movie.isXemAni() ? 9
                : movie.isAni27() ? 10
                : movie.isAnimeYT() ? 12
                : movie.isMovie4u() ? 13
                : movie.isAniTin() ? 15
                : movie.isAniVS() ? 21
                : movie.isHiAni() ? 22
                : movie.isTopAD() ? 23
                : movie.isAH69() ? 24
                : 1;
    }

    /**
     * Sets the one flag matching sourceId and returns the same movie. Ids 1 and unlisted values
     * set nothing, which getSourceId also reads back as 1. Flags already set are left as they are.
     */
    public static Movie setSourceId(Movie movie, int sourceId) {
        switch (sourceId) {
            case 0:
                movie.setClip(true);
                break;
            case 2:
                movie.setATVN(true);
                break;
            case 3:
                movie.setAnimeBT(true);
                break;
            case 4:
                movie.setAnimeVN(true);
                break;
            case 5:
                movie.setAniVN(true);
                break;
            case 6:
                movie.setAniVG(true);
                break;
            case 8:
                movie.setAnimeZ(true);
                break;
            case 9:
                movie.setXemAni(true);
                break;
            case 10:
                movie.setAni27(true);
                break;
            case 12:
                movie.setAnimeYT(true);
                break;
            case 13:
                movie.setMovie4u(true);
                break;
            case 15:
                movie.setAniTin(true);
                break;
            case 21:
                movie.setAniVS(true);
                break;
            case 22:
                movie.setHiAni(true);
                break;
            case 23:
                movie.setTopAD(true);
                break;
            case 24:
                movie.setAH69(true);
                break;

        }
        return movie;
    }

    /**
     * Short-duration toast; showToastRes takes a string resource id instead of text.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same flow as loadFacebookRectBanner, but with a 50-high bottom banner and its own listener.
     * The container is hidden with GONE when AppConfig.showAdult is false.
     */
    public static void loadFacebookBottomBanner(Activity activity, LinearLayout linearLayout) {
        if (AppConfig.showAdult) {
            AdView adView = new AdView(activity, activity.getResources().getString(R.string.fan_banner_bottom), AdSize.BANNER_HEIGHT_50);
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
            adView.setAdListener(new AdBannerListener(activity, linearLayout));
            adView.loadAd();
            return;
        }
        linearLayout.setVisibility(View.GONE);
    }

    /**
     * Starts the class with a plain intent and plays the same enter/exit pair as the other
     * navigation helpers.
     */
    public static void startActivityWithAnim(Activity activity, Class clazz) {
        activity.startActivity(new Intent(activity, clazz));
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Passes the page url and the name as the "url" and "title" extras.
     */
    public static void openComments(Activity activity, String animeUrl, String animeName) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("url", animeUrl);
        intent.putExtra("title", animeName);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
