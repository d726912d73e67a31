/*
 * Click handler for a bottom sheet in YTPlayerActivity. It closes the sheet, then starts loading
 * the video's qualities.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.watchings.YTPlayerActivity;

public class YtPlayerSheetClickListener implements View.OnClickListener {
    public final YTPlayerActivity activity;
    public final BottomSheetDialog dialog;
    public YtPlayerSheetClickListener(YTPlayerActivity activity, BottomSheetDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queueing behind them on the serial executor.
        activity.new QualityLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, YTPlayerActivity.getVideoUrl(activity));
    }
}
