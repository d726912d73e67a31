/*
 * Builds the settings screen from fragment_setting. onViewCreated binds views, reads saved
 * choices, wires clicks and applies the theme, in that order, because each later step uses fields
 * the earlier ones fill. onClick routes a tapped row to a handler. The handler either opens
 * another screen or app through an intent, or shows a single-choice dialog whose listener object
 * is given this fragment. Static accessors expose prefs, editor, downloadMode, the download-mode
 * subtitle and modeOptions to any class holding a fragment reference. The ad is created and loaded
 * when preferences load, and it is shown only from the disable-ad row.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dravato.datota.animetv.activities.CommentActivity;
import com.dravato.datota.animetv.activities.DownloadAnimeActivity;
import com.dravato.datota.animetv.activities.HistoryMovieActivity;
import com.dravato.datota.animetv.utils.FontTextView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.vit.animetv.R;

    /**
     * Settings screen. Each row is a LinearLayout that sends its clicks to this fragment.
     * AppConfig.displayMode picks the day (0) or night (1) look for the rows and the dialogs.
     */
    public class SettingsFragment extends Fragment implements View.OnClickListener {
        /**
         * These are the row title and subtitle views. All are null until bindViews runs, so theme
         * and preference code must run after it.
         */
        public FontTextView rateText, shareText, feedbackText, moreText, fanpageTitle, chattingTitle, titleMode,
                modeText, historyTitle, downloadTitle, modeDownloadTitle, downloadSubtitle, modeDownloadSubtitle,
                typePlayerTitle, typePlayerSubtitle, saveTitle, saveSubtitle, historySubtitle, disableAdText, pageSubtitle;
        /**
         * This holds every row container plus titleLayout and mainLayout, which only receive
         * background colours.
         */
        public LinearLayout rateAppLayout, shareAppLayout, feedbackLayout, moreAppLayout, fanPageLayout, fbChatLayout,
                modeLayout, historyLayout, downloadLayout, modeDownloadLayout, typePlayerLayout, disableAdLayout,
                saveLayout, titleLayout, mainLayout;
        public ImageView modeIcon;

        /**
         * Both are indexes into modeOptions. The defaults 0 and 1 match the defaults read from
         * preferences, so a dialog's checked item is the same before and after loading.
         */
        public int downloadMode = 0, playerType = 1;
        /**
         * These two labels are shared by the download-mode and player-type dialogs and subtitles.
         * Every saved index must therefore be 0 or 1 to select one of them.
         */
        public String[] modeOptions = {"Mặc định", "Nâng cao"};
        /**
         * Both are null until loadPreferences runs. The editor is created once there and kept for
         * reuse rather than made per change.
         */
        public SharedPreferences prefs;
        public SharedPreferences.Editor editor;

        /**
         * This is created in loadPreferences and stays null if the fragment had no activity then,
         * which showAdOrMessage checks for.
         */
        public StartAppAd startAppAd;

        /**
         * These static accessors give classes outside the fragment read or write access to its
         * fields.
         */
        public static SharedPreferences getPrefs(SettingsFragment fragment) {
            return fragment.prefs;
        }

        public static SharedPreferences.Editor getPrefsEditor(SettingsFragment fragment) {
            return fragment.editor;
        }

        public static int getModeDownload(SettingsFragment fragment) {
            return fragment.downloadMode;
        }

        /**
         * This updates only the field. Saving it through the editor and refreshing the subtitle
         * are left to the caller.
         */
        public static void setModeDownload(SettingsFragment fragment, int downloadMode) {
            fragment.downloadMode = downloadMode;
        }

        public static FontTextView getModeDownloadSubtitle(SettingsFragment fragment) {
            return fragment.modeDownloadSubtitle;
        }

        public static String[] getModeOptions(SettingsFragment fragment) {
            return fragment.modeOptions;
        }

        /**
         * Each clicked view is compared by identity with the bound rows, and a view that matches
         * none is ignored. The history and download rows start their activity here and then set
         * the enter and exit transition, which must come right after startActivity to apply to it.
         */
        @Override
        public void onClick(View view) {
            if (view == feedbackLayout) {
                sendFeedbackEmail();
            } else if (view == rateAppLayout) {
                rateApp();
            } else if (view == shareAppLayout) {
                shareApp();
            } else if (view == moreAppLayout) {
                openDeveloperPage();
            } else if (view == fanPageLayout) {
                openFanPage();
            } else if (view == fbChatLayout) {
                openFbChat();
            } else if (view == modeLayout) {
                showModeDialog();
            } else if (view == historyLayout) {
                Intent intent = new Intent(getActivity(), HistoryMovieActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } else if (view == downloadLayout) {
                Intent intent = new Intent(getActivity(), DownloadAnimeActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } else if (view == modeDownloadLayout) {
                showModeDownloadDialog();
            } else if (view == typePlayerLayout) {
                showTypePlayerDialog();
            } else if (view == disableAdLayout) {
                onDisableAdClick();
            } else if (view == saveLayout) {
                requestStoragePermission();
            }
        }

        /**
         * Asks for storage access covering AppUtils.downloadPath. The result arrives
         * through PermissionCallback, not as a return value.
         */
        public final void requestStoragePermission() {
            PermissionRequest request = PermissionRequest.with(getActivity());
            request.add(AppUtils.downloadPath);
            request.add(PermissionRequest.Type.ALL_FILES);
            // The callback is set before request() so that it is in place when the result is
            // delivered.
            request.setCallback(new PermissionCallback(this));
            request.request();
        }

        /**
         * This only forwards to showAdOrMessage, so the row has no other effect.
         */
        public final void onDisableAdClick() {
            showAdOrMessage();
        }

        /**
         * The checked item is the current downloadMode, so it must already hold 0 or 1 when the
         * dialog opens. DownloadModeListener handles the choice.
         */
        public final void showModeDownloadDialog() {
            CharSequence[] sequences = new CharSequence[]{modeOptions[0], modeOptions[1]};
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            // In night mode (1) the builder is replaced rather than restyled, so every setter has
            // to come after this line or it would be lost.
            if (AppConfig.displayMode == 1)
                alertBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleNight);

            // The cancel button has a null listener, so it only closes the dialog. The choice
            // itself is applied when an item is tapped.
            AlertDialog modeDialog = alertBuilder.setTitle(R.string.mode_download_content)
                    .setSingleChoiceItems(sequences, downloadMode, new DownloadModeListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create();

            modeDialog.show();
        }


        /**
         * This has the same shape as showModeDownloadDialog but checks playerType, so playerType
         * must hold 0 or 1. TypePlayerListener receives the choice.
         */
        public final void showTypePlayerDialog() {
            CharSequence[] sequences = new CharSequence[]{modeOptions[0], modeOptions[1]};
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            if (AppConfig.displayMode == 1)
                alertBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleNight);

            AlertDialog modeDialog = alertBuilder.setTitle(R.string.type_player_content)
                    .setSingleChoiceItems(sequences, playerType, new TypePlayerListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create();

            modeDialog.show();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_setting, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The order matters. bindViews fills the view fields that the next three steps
            // dereference, and loadPreferences writes subtitles into those fields.
            bindViews(view);
            loadPreferences();
            setClickListeners();
            applyNightTheme();
        }

        /**
         * Only displayMode 1 counts as night, and any other value gets the day look. Both branches
         * touch the same set of views, so switching modes fully replaces the previous colours.
         */
        public final void applyNightTheme() {
            if (AppConfig.displayMode == 1) {
                modeText.setText(R.string.mode_night);
                modeText.setTextColor(getResources().getColor(R.color.colorGray));

                titleMode.setTextColor(getResources().getColor(R.color.colorWhite));
                chattingTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                fanpageTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                rateText.setTextColor(getResources().getColor(R.color.colorWhite));
                shareText.setTextColor(getResources().getColor(R.color.colorWhite));
                feedbackText.setTextColor(getResources().getColor(R.color.colorWhite));
                moreText.setTextColor(getResources().getColor(R.color.colorWhite));
                historyTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                typePlayerTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                saveTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                downloadTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                modeDownloadTitle.setTextColor(getResources().getColor(R.color.colorWhite));
                disableAdText.setTextColor(getResources().getColor(R.color.colorWhite));

                downloadSubtitle.setTextColor(getResources().getColor(R.color.colorGray));
                modeDownloadSubtitle.setTextColor(getResources().getColor(R.color.colorGray));
                typePlayerSubtitle.setTextColor(getResources().getColor(R.color.colorGray));
                historySubtitle.setTextColor(getResources().getColor(R.color.colorGray));
                saveSubtitle.setTextColor(getResources().getColor(R.color.colorGray));
                pageSubtitle.setTextColor(getResources().getColor(R.color.colorGray));

                // Night mode gives the title bar a flat colour, while the day branch uses a
                // gradient drawable.
                titleLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
                mainLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_item));
                moreAppLayout.setBackgroundResource(R.drawable.bg_item_night);
                shareAppLayout.setBackgroundResource(R.drawable.bg_item_night);
                feedbackLayout.setBackgroundResource(R.drawable.bg_item_night);
                fbChatLayout.setBackgroundResource(R.drawable.bg_item_night);
                fanPageLayout.setBackgroundResource(R.drawable.bg_item_night);
                modeLayout.setBackgroundResource(R.drawable.bg_item_night);
                rateAppLayout.setBackgroundResource(R.drawable.bg_item_night);
                historyLayout.setBackgroundResource(R.drawable.bg_item_night);
                downloadLayout.setBackgroundResource(R.drawable.bg_item_night);
                modeDownloadLayout.setBackgroundResource(R.drawable.bg_item_night);
                typePlayerLayout.setBackgroundResource(R.drawable.bg_item_night);
                disableAdLayout.setBackgroundResource(R.drawable.bg_item_night);
                saveLayout.setBackgroundResource(R.drawable.bg_item_night);
            } else {
                modeText.setText(R.string.mode_day);
                modeText.setTextColor(getResources().getColor(R.color.colorSubText));

                titleMode.setTextColor(getResources().getColor(R.color.colorText));
                chattingTitle.setTextColor(getResources().getColor(R.color.colorText));
                fanpageTitle.setTextColor(getResources().getColor(R.color.colorText));
                rateText.setTextColor(getResources().getColor(R.color.colorText));
                shareText.setTextColor(getResources().getColor(R.color.colorText));
                feedbackText.setTextColor(getResources().getColor(R.color.colorText));
                moreText.setTextColor(getResources().getColor(R.color.colorText));
                historyTitle.setTextColor(getResources().getColor(R.color.colorText));
                downloadTitle.setTextColor(getResources().getColor(R.color.colorText));
                modeDownloadTitle.setTextColor(getResources().getColor(R.color.colorText));
                typePlayerTitle.setTextColor(getResources().getColor(R.color.colorText));
                saveTitle.setTextColor(getResources().getColor(R.color.colorText));
                disableAdText.setTextColor(getResources().getColor(R.color.colorText));

                historySubtitle.setTextColor(getResources().getColor(R.color.colorSubText));
                downloadSubtitle.setTextColor(getResources().getColor(R.color.colorSubText));
                modeDownloadSubtitle.setTextColor(getResources().getColor(R.color.colorSubText));
                typePlayerSubtitle.setTextColor(getResources().getColor(R.color.colorSubText));
                saveSubtitle.setTextColor(getResources().getColor(R.color.colorSubText));
                pageSubtitle.setTextColor(getResources().getColor(R.color.colorSubText));

                titleLayout.setBackgroundResource(R.drawable.gradient_bg_color_horizontal);
                mainLayout.setBackgroundColor(getResources().getColor(R.color.colorBg));
                moreAppLayout.setBackgroundResource(R.drawable.bg_item);
                shareAppLayout.setBackgroundResource(R.drawable.bg_item);
                feedbackLayout.setBackgroundResource(R.drawable.bg_item);
                fbChatLayout.setBackgroundResource(R.drawable.bg_item);
                fanPageLayout.setBackgroundResource(R.drawable.bg_item);
                modeLayout.setBackgroundResource(R.drawable.bg_item);
                rateAppLayout.setBackgroundResource(R.drawable.bg_item);
                historyLayout.setBackgroundResource(R.drawable.bg_item);
                downloadLayout.setBackgroundResource(R.drawable.bg_item);
                modeDownloadLayout.setBackgroundResource(R.drawable.bg_item);
                typePlayerLayout.setBackgroundResource(R.drawable.bg_item);
                disableAdLayout.setBackgroundResource(R.drawable.bg_item);
                saveLayout.setBackgroundResource(R.drawable.bg_item);
            }
        }

        public void loadPreferences() {
            // With no activity nothing is loaded. prefs, editor and startAppAd stay null, and the
            // subtitles keep the text from the layout.
            if (getActivity() == null) return;
            // The ad is loaded in automatic mode now so that showAdOrMessage has one to show
            // later.
            startAppAd = new StartAppAd(getActivity());
            startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);
            // Settings live in the private AnimeTV preferences file under the keys mode_download
            // and type_player.
            prefs = getActivity().getSharedPreferences("AnimeTV", Context.MODE_PRIVATE);
            editor = prefs.edit();
            downloadMode = prefs.getInt("mode_download", 0);
            playerType = prefs.getInt("type_player", 1);

            // Both stored ints index modeOptions directly, so a stored value other than 0 or 1
            // throws ArrayIndexOutOfBoundsException here.
            modeDownloadSubtitle.setText(modeOptions[downloadMode]);
            typePlayerSubtitle.setText(modeOptions[playerType]);
            saveSubtitle.setText(AppUtils.downloadPath);
        }

        /**
         * This wires the 13 clickable rows to onClick. titleLayout and mainLayout are left without
         * a listener.
         */
        public void setClickListeners() {
            rateAppLayout.setOnClickListener(this);
            shareAppLayout.setOnClickListener(this);
            feedbackLayout.setOnClickListener(this);
            moreAppLayout.setOnClickListener(this);
            fanPageLayout.setOnClickListener(this);
            fbChatLayout.setOnClickListener(this);
            modeLayout.setOnClickListener(this);
            historyLayout.setOnClickListener(this);
            downloadLayout.setOnClickListener(this);
            modeDownloadLayout.setOnClickListener(this);
            typePlayerLayout.setOnClickListener(this);
            disableAdLayout.setOnClickListener(this);
            saveLayout.setOnClickListener(this);
        }

        public final void shareApp() {
            // The store page address is built from the package name of the running app, so it
            // follows whatever package is installed. It is sent as plain text through a chooser
            // titled with the app name.
            if (getActivity() == null) return;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String content = "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Share app");
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
        }

        public final void showAdOrMessage() {
            // AppConfig.showAdult gates this branch. When it is true the ad is shown, provided it
            // was created in loadPreferences; otherwise only a short toast appears.
            if (AppConfig.showAdult) {
                // AdDisplayTimerListener receives this fragment. With a null startAppAd the click
                // does nothing.
                if (startAppAd != null) startAppAd.showAd(new AdDisplayTimerListener(this)); // show the ad
            } else {
                Toast.makeText(getActivity(), "Hôm nay bạn đã ẩn quảng cáo rồi. Vui lòng thử lại vào ngày mai", Toast.LENGTH_SHORT).show();
            }
        }

        public final void showModeDialog() {
            // Index 0 is day and index 1 is night, which matches AppConfig.displayMode used as the
            // checked item.
            CharSequence[] sequences = new CharSequence[]{getResources().getString(R.string.mode_day), getResources().getString(R.string.mode_night)};
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
            if (AppConfig.displayMode == 1)
                alertBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleNight);

            // The checked item is AppConfig.displayMode itself, so it must be 0 or 1.
            // ModeChoiceListener receives the choice.
            AlertDialog modeDialog = alertBuilder.setTitle(R.string.mode_title)
                    .setSingleChoiceItems(sequences, AppConfig.displayMode, new ModeChoiceListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create();

            modeDialog.show();
        }

        public final void openFbChat() {
            // With a null or empty link only the fb_chat_notify toast is shown. Otherwise
            // CommentActivity opens with the link as url and the fb_chat label as title.
            String chatLink = SiteUrls.getConfigFbChat();
            if (chatLink != null && !chatLink.isEmpty()) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("url", chatLink);
                intent.putExtra("title", getResources().getString(R.string.fb_chat));
                startActivity(intent); // start Activity FB
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                AppUtils.showToastRes(getActivity(), R.string.fb_chat_notify);
            }
        }

        public final void openFanPage() {
            // Any exception, including no app able to view the link, is swallowed, so the click
            // then simply does nothing.
            try {
                if (getActivity() == null) return;
                String facebookUrl = "https://www.facebook.com/SampleAnimePage";
                startActivity(buildFacebookIntent(facebookUrl, getActivity()));
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } catch (Exception e) {
                // ignore error
            }
        }

        // Opens the page in the Facebook app when it is installed and enabled
        public final Intent buildFacebookIntent(String url, Context context) {
            PackageManager packageManager = context.getPackageManager();
            Uri uri = Uri.parse(url);
            try {
                // A missing package throws NameNotFoundException, which leaves the plain web uri
                // in place. An installed but disabled app also keeps the web uri.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.facebook.katana", 0);
                if (applicationInfo.enabled) {
                    // The web address is appended as is, without encoding, after href=.
                    uri = Uri.parse("fb://facewebmodal/f?href=" + url);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return new Intent(Intent.ACTION_VIEW, uri);
        }

        /**
         * Go to market and rate app
         */
        public final void rateApp() {
            // The market scheme is tried first. If no activity handles it, the
            // ActivityNotFoundException falls back to the web store page for the same package.
            if (getActivity() == null) return;
            try {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store activity from the history stack once the user leaves
                // it, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }

        /**
         * Go to developer page
         */
        public final void openDeveloperPage() {
            // Both the main attempt and the fallback use the same https address, so the catch only
            // retries that intent without the flags.
            try {
                String uri = "https://play.google.com/store/apps/developer?id=SampleStudio";
                Uri marketUri = Uri.parse(uri);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
            }
        }

        /**
         * Send feedback by email
         */
        public final void sendFeedbackEmail() {
            // This fills in the recipient, the app name as subject and a short body template. If
            // an ActivityNotFoundException occurs, the device_not_email toast is shown instead.
            try {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String feedbackTemplate = "Phản hồi: . . .";
                email.putExtra(Intent.EXTRA_TEXT, feedbackTemplate);
                startActivity(Intent.createChooser(email, "Gửi email..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), R.string.device_not_email, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Each found view is cast to its field type. Every id must exist in fragment_setting,
         * otherwise the field stays null and the later listener or theme calls fail on it.
         */
        public void bindViews(View view) {
            rateAppLayout = (LinearLayout) view.findViewById(R.id.lnRateApp);
            shareAppLayout = (LinearLayout) view.findViewById(R.id.lnShareApp);
            feedbackLayout = (LinearLayout) view.findViewById(R.id.lnFeedback);
            moreAppLayout = (LinearLayout) view.findViewById(R.id.lnMoreApp);
            fanPageLayout = (LinearLayout) view.findViewById(R.id.lnFanPage);
            fbChatLayout = (LinearLayout) view.findViewById(R.id.lnFbChat);
            modeLayout = (LinearLayout) view.findViewById(R.id.lnMode);
            historyLayout = (LinearLayout) view.findViewById(R.id.lnHistory);
            downloadLayout = (LinearLayout) view.findViewById(R.id.lnDownload);
            modeDownloadLayout = (LinearLayout) view.findViewById(R.id.lnModeDownload);
            typePlayerLayout = (LinearLayout) view.findViewById(R.id.lnTypePlayer);
            disableAdLayout = (LinearLayout) view.findViewById(R.id.lnDisableAd);
            saveLayout = (LinearLayout) view.findViewById(R.id.lnSave);
            titleLayout = (LinearLayout) view.findViewById(R.id.lnTitle);
            mainLayout = (LinearLayout) view.findViewById(R.id.lnMain);

            titleMode = (FontTextView) view.findViewById(R.id.tvTitleMode);
            modeText = (FontTextView) view.findViewById(R.id.tvMode);
            modeIcon = (ImageView) view.findViewById(R.id.ivMode);

            chattingTitle = (FontTextView) view.findViewById(R.id.tvTitleChatting);
            fanpageTitle = (FontTextView) view.findViewById(R.id.tvTitleFanpage);
            rateText = (FontTextView) view.findViewById(R.id.tvRate);
            shareText = (FontTextView) view.findViewById(R.id.tvShare);
            feedbackText = (FontTextView) view.findViewById(R.id.tvFeedback);
            moreText = (FontTextView) view.findViewById(R.id.tvMore);
            historyTitle = (FontTextView) view.findViewById(R.id.titleHistory);
            typePlayerTitle = (FontTextView) view.findViewById(R.id.titleTypePlayer);
            saveTitle = (FontTextView) view.findViewById(R.id.titleSave);
            historySubtitle = (FontTextView) view.findViewById(R.id.subtitleHistory);
            saveSubtitle = (FontTextView) view.findViewById(R.id.subtitleSave);
            typePlayerSubtitle = (FontTextView) view.findViewById(R.id.subtitleTypePlayer);
            downloadTitle = (FontTextView) view.findViewById(R.id.titleDownload);
            modeDownloadTitle = (FontTextView) view.findViewById(R.id.titleModeDownload);
            downloadSubtitle = (FontTextView) view.findViewById(R.id.subtitleDownload);
            modeDownloadSubtitle = (FontTextView) view.findViewById(R.id.subtitleModeDownload);
            disableAdText = (FontTextView) view.findViewById(R.id.tvDisableAd);
            pageSubtitle = (FontTextView) view.findViewById(R.id.subtitlePage);
        }
    }
