/*
 * Closes the comment popup by removing the popup WebView from the activity's frame, then reloads
 * the comments; both steps go through the client's activity.
 */
package unnamed;

import com.dravato.datota.animetv.activities.CommentActivity;

public class RemoveCommentViewRunnable implements Runnable {

    public final CommentActivity.CommentWebViewClient client;

    public RemoveCommentViewRunnable(CommentActivity.CommentWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        CommentActivity.getWebviewFrame(client.activity).removeView(CommentActivity.getPopupWebView(client.activity));
        CommentActivity.reloadComments(client.activity);
    }
}
