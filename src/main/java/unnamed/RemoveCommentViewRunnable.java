package unnamed;

import com.dravato.datota.animetv.activities.CommentActivity;

public class RemoveCommentViewRunnable implements Runnable {

    public final CommentActivity.CommentWebViewClient outer;

    public RemoveCommentViewRunnable(CommentActivity.CommentWebViewClient client) {
        this.outer = client;
    }

    @Override
    public void run() {
        // Detaches the popup WebView from its frame first, then reloads the comments once it is
        // gone.
        CommentActivity.getWebviewFrame(outer.activity).removeView(CommentActivity.getPopupWebView(outer.activity));
        CommentActivity.reloadComments(outer.activity);
    }
}
