/*
 * On a tap, dismisses the bottom sheet first and then has DownloadAnimeActivity show its sort
 * dialog, so the sheet is gone before the sort dialog opens.
 */
package unnamed;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.dravato.datota.animetv.activities.DownloadAnimeActivity;

public class DownloadSheetClickListener
  implements View.OnClickListener
{
  public final DownloadAnimeActivity activity;
  public final BottomSheetDialog dialog;

  public DownloadSheetClickListener(DownloadAnimeActivity paramDownloadAnimeActivity, BottomSheetDialog paramBottomSheetDialog)
  {
    activity = paramDownloadAnimeActivity;
    dialog = paramBottomSheetDialog;
  }
  
  @Override
  public void onClick(View paramView)
  {
    dialog.dismiss();
    DownloadAnimeActivity.showSortDialog(activity);
  }
}
