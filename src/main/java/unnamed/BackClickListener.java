/*
 * Click handler bound to one CommentActivity, fixed at construction; each tap calls
 * AppUtils.finishWithAnimation on it.
 */
package unnamed;

import android.view.View;

import com.dravato.datota.animetv.activities.CommentActivity;

/**
 * Closes the comments screen with the back animation.
 */
public class BackClickListener implements View.OnClickListener {
    public final CommentActivity activity;

    public BackClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.finishWithAnimation(activity);
    }
}
