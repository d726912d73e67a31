/*
 * Click handler that reloads the activity's comments WebView, looking it up through
 * CommentActivity.getCommentsWebView on every click.
 */
package unnamed;

import android.view.View;

import com.dravato.datota.animetv.activities.CommentActivity;

public class CommentReloadListener implements View.OnClickListener {
    public final CommentActivity activity;

    public CommentReloadListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CommentActivity.getCommentsWebView(activity).reload();
    }
}
