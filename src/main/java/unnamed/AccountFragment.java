/*
 * Account screen fragment: after its view is created it binds views, attaches itself as the single
 * click listener, may load a banner, and then works out who is signed in. AppConfig.cacheClient
 * holds the shared signed-in state. A null value means no user, and the value decides whether the
 * login prompt or the name and avatar are shown. When it is null, credentials stored in
 * AccountPreferences drive an asynchronous Firebase sign-in, and the outcome goes to separate
 * listener objects built with this fragment. Static accessors at the end expose the profile
 * refresh and three views to code that holds a fragment reference.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dravato.datota.animetv.activities.DonateTeamActivity;
import com.dravato.datota.animetv.activities.DownloadAnimeActivity;
import com.dravato.datota.animetv.activities.FavoriteMovieActivity;
import com.dravato.datota.animetv.activities.HistoryMovieActivity;
import com.dravato.datota.animetv.activities.LoginActivity;
import com.dravato.datota.animetv.utils.FontTextView;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.squareup.picasso.Picasso;
import com.vit.animetv.R;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * These view references are filled by bindViews and stay null until onViewCreated runs, so any
     * method that touches them needs the view to exist.
     */
    public LinearLayout nameLayout;
    public LinearLayout favoriteLayout;
    public LinearLayout historyLayout;
    public LinearLayout downloadLayout;
    public LinearLayout donateLayout;
    public LinearLayout moviesLayout;
    public LinearLayout calendarLayout;
    public LinearLayout newYearLayout;
    public LinearLayout ringtoneLayout;
    public LinearLayout adsLayout;

    public ImageView avatarView;
    public FontTextView loginText;
    public FontTextView nameText;
    public FontTextView logoutText;
    public ProgressBar loadingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: the click listeners and the login check read the view fields that
        // bindViews assigns, so calling them first would hit null fields.
        bindViews(view);
        bindClickListeners();
        checkLoginState();
    }

    public void checkLoginState() {
        // The banner loads only when AppUtils.daysSinceInstall is above one, so a fresh install never
        // shows it.
        if (AppUtils.daysSinceInstall(getActivity()) > 1) {
            AppUtils.loadFacebookRectBanner(getActivity(), adsLayout);
        }
        loadAccount();
    }

    /**
     * Switches to the loading state, then either signs in from stored credentials or renders the
     * current state. Credentials are tried in a fixed priority: email with password, then the
     * Facebook value, then the Google value. Only the first non-empty set is used. With none
     * stored, the logged-out layout is shown. The loading bar stays visible until
     * updateProfileView runs, and in the three sign-in branches this method never calls it.
     */
    public final void loadAccount() {
        loginText.setVisibility(View.GONE);
        nameLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        if (AppConfig.cacheClient == null) {
            String email = AccountPreferences.getInstance(getActivity()).getEmail();
            String password = AccountPreferences.getInstance(getActivity()).getPassword();
            String facebookId = AccountPreferences.getInstance(getActivity()).getFacebookId();
            String googleId = AccountPreferences.getInstance(getActivity()).getGoogleId();
            // Email sign-in needs both values to be non-empty, so an email stored without a
            // password falls through to the Facebook value.
            if (!AppUtils.isEmptyString(email) && !AppUtils.isEmptyString(password)) {
                signInWithEmail(email, password);
            } else if (!AppUtils.isEmptyString(facebookId)) {
                signInWithFacebook(facebookId);
            } else if (!AppUtils.isEmptyString(googleId)) {
                signInWithGoogle(googleId);
            } else {
                updateProfileView();
            }
        } else {
            updateProfileView();
        }
    }

    /**
     * Renders AppConfig.cacheClient and ends any loading state. With a client it shows the name
     * row and avatar and hides the login text. Without one it shows the login text and the default
     * thumbnail. The loading bar is hidden on both paths.
     */
    public final void updateProfileView() {
        if (AppConfig.cacheClient != null) {
            // The display name falls back from the stored name to the part of the email before
            // '@', and then to a fixed label. For example, an email whose first '@' is at index 3
            // shows characters 0 to 2.
            if (!AppUtils.isEmptyString(AppConfig.cacheClient.getName())) {
                nameText.setText(AppConfig.cacheClient.getName());
            } else if (!AppUtils.isEmptyString(AppConfig.cacheClient.getEmail())) {
                nameText.setText(AppConfig.cacheClient.getEmail().substring(0, AppConfig.cacheClient.getEmail().indexOf("@")));
            } else {
                nameText.setText("Ẩn danh");
            }
            // A remote avatar shows thumb_account both while loading and on error, is sized to the
            // view by fit and centerCrop, and then passes through AvatarTransformation. With no
            // avatar URL the bundled avatar drawable is used instead.
            if (!AppUtils.isEmptyString(AppConfig.cacheClient.getAvatar())) {
                Picasso.get()
                        .load(AppConfig.cacheClient.getAvatar())
                        .placeholder(R.drawable.thumb_account)
                        .error(R.drawable.thumb_account)
                        .fit()
                        .centerCrop()
                        .transform(new AvatarTransformation())
                        .into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.avatar);
            }
            nameLayout.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        } else {
            avatarView.setImageResource(R.drawable.thumb_account);
            nameLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view by id in the inflated layout. A cast fails with ClassCastException if an
     * id points to a view of another type.
     */
    public void bindViews(View v) {
        favoriteLayout = (LinearLayout) v.findViewById(R.id.lnFavorite);
        historyLayout = (LinearLayout) v.findViewById(R.id.lnHistory);
        downloadLayout = (LinearLayout) v.findViewById(R.id.lnDownload);
        donateLayout = (LinearLayout) v.findViewById(R.id.lnDonate);
        moviesLayout = (LinearLayout) v.findViewById(R.id.lnEPhim);
        calendarLayout = (LinearLayout) v.findViewById(R.id.lnLichViet);
        ringtoneLayout = (LinearLayout) v.findViewById(R.id.lnRingtone);
        newYearLayout = (LinearLayout) v.findViewById(R.id.lnHaiTet);
        adsLayout = (LinearLayout) v.findViewById(R.id.lnAdsBanner);
        avatarView = (ImageView) v.findViewById(R.id.ivAvatar);
        loginText = (FontTextView) v.findViewById(R.id.tvLogin);
        nameLayout = (LinearLayout) v.findViewById(R.id.lnViewName);
        nameText = (FontTextView) v.findViewById(R.id.tvNameUser);
        logoutText = (FontTextView) v.findViewById(R.id.tvLogout);
        loadingBar = (ProgressBar) v.findViewById(R.id.pbLoading);
    }

    /**
     * Routes every clickable view to onClick, which tells them apart by identity. adsLayout,
     * nameLayout and nameText get no listener.
     */
    public void bindClickListeners() {
        loginText.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        donateLayout.setOnClickListener(this);
        moviesLayout.setOnClickListener(this);
        calendarLayout.setOnClickListener(this);
        ringtoneLayout.setOnClickListener(this);
        newYearLayout.setOnClickListener(this);
    }

    /**
     * Does nothing when the fragment has no activity, since the builder needs one as its context.
     * The No button gets CancelClickListener and the Yes button gets LogoutClickListener, both
     * built with this fragment.
     */
    public final void showLogoutDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Display mode 1 selects the night dialog style and the night warning icon. Any other
            // mode uses the defaults.
            if (AppConfig.displayMode == 1) {
                builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyleNight);
            }
            builder
                    .setIcon(AppConfig.displayMode == 1 ? R.drawable.i_warning_night : R.drawable.i_warning)
                    .setTitle(getString(R.string.logout_title))
                    .setMessage(R.string.want_to_logout);
            builder.setNegativeButton(R.string.no, new CancelClickListener(this));
            builder.setPositiveButton(R.string.yes, new LogoutClickListener(this));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * These static entry points let an object that holds a fragment refresh the profile or read
     * the login text, the name row and the avatar view.
     */
    public static void refreshProfile(AccountFragment fragment) {
        fragment.updateProfileView();
    }

    public static FontTextView getLoginText(AccountFragment fragment) {
        return fragment.loginText;
    }

    public static LinearLayout getNameLayout(AccountFragment fragment) {
        return fragment.nameLayout;
    }

    public static ImageView getAvatarView(AccountFragment fragment) {
        return fragment.avatarView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, which both login launches in onClick use, together with result
        // code 1001 refreshes the profile. Any other result leaves the view unchanged.
        if (requestCode == 1000 && resultCode == 1001) {
            updateProfileView();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the bound fields, and a view that matches none is
        // ignored. Each in-app screen opens with the enter and exit animations.
        if (v == loginText) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1000);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == avatarView) {
            if (AppConfig.cacheClient == null) {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 1000);
                getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            } else {
                showLogoutDialog();
            }
        } else if (v == logoutText) {
            showLogoutDialog();
        } else if (v == favoriteLayout) {
            startActivity(new Intent(getActivity(), FavoriteMovieActivity.class));
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == historyLayout) {
            startActivity(new Intent(getActivity(), HistoryMovieActivity.class));
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == downloadLayout) {
            startActivity(new Intent(getActivity(), DownloadAnimeActivity.class));
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == donateLayout) {
            startActivity(new Intent(getActivity(), DonateTeamActivity.class));
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        } else if (v == moviesLayout) {
            openStoreApp("com.example.yoyo.movie");
        } else if (v == newYearLayout) {
            openStoreApp("com.sample.app.haiviet");
        } else if (v == ringtoneLayout) {
            openStoreApp("com.samplestudio.iphoneringtone");
        } else if (v == calendarLayout) {
            openStoreApp("com.exampledev.lichvannien.lichviet");
        }
    }

    /**
     * Opens the store listing for packageName through a market URI. If no installed app can handle
     * that URI, the ActivityNotFoundException branch opens the same listing as a web page. The
     * whole call is skipped when the fragment is detached.
     */
    public final void openStoreApp(String packageName) {
        if (getActivity() != null) {
            try {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK launch it in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            }
        }
    }

    /**
     * The result arrives later through the success and failure listeners, which both receive this
     * fragment. This method returns before either of them runs.
     */
    public final void signInWithEmail(String email, String password) {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(new EmailLoginSuccessListener(this))
                .addOnFailureListener(new EmailLoginFailureListener(this));
    }

    /**
     * The stored Facebook value is passed to FacebookAuthProvider as an access token to build the
     * Firebase credential.
     */
    public final void signInWithFacebook(String token) {
        AuthCredential authCredential = FacebookAuthProvider.getCredential(token);
        FirebaseAuth.getInstance().signInWithCredential(authCredential).addOnSuccessListener(new FacebookLoginSuccessListener(this)).addOnFailureListener(new FacebookLoginFailureListener(this));
    }

    /**
     * The stored Google value is used as the ID token, and the access token is left null.
     */
    public final void signInWithGoogle(String token) {
        AuthCredential authCredential = GoogleAuthProvider.getCredential(token, null);
        FirebaseAuth.getInstance().signInWithCredential(authCredential).addOnSuccessListener(new GoogleLoginSuccessListener(this)).addOnFailureListener(new GoogleLoginFailureListener(this));
    }
}
