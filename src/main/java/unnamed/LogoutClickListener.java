/*
 * Logs the user out from a dialog button. It clears the stored account preferences, all WebView
 * cookies, the current Facebook access token, AppConfig.cacheClient and the Firebase session. It
 * then resets the account fragment to its logged-out look, shows a success toast and closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.google.firebase.auth.FirebaseAuth;
import com.vit.animetv.R;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final AccountFragment fragment;

    public LogoutClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button wired to this listener logs out.
        AccountPreferences.getInstance(fragment.getActivity()).clear();
        CookieManager.getInstance().removeAllCookie();
        AccessToken.setCurrentAccessToken(null);
        AppConfig.cacheClient = null;
        FirebaseAuth.getInstance().signOut();

        AccountFragment.getLoginText(fragment).setVisibility(View.VISIBLE);
        AccountFragment.getNameLayout(fragment).setVisibility(View.GONE);
        AccountFragment.getAvatarView(fragment).setImageResource(R.drawable.thumb_account);

        Toast.makeText(fragment.getActivity(), "Đăng xuất thành công", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
