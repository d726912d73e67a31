/*
 * Moves SeasonMovieActivity to the page chosen in a dialog and loads that page's movies in the
 * background.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.dravato.datota.animetv.activities.SeasonMovieActivity;

public class SeasonPageChoiceListener
  implements DialogInterface.OnClickListener
{
  public final SeasonMovieActivity activity;

  public SeasonPageChoiceListener(SeasonMovieActivity paramSeasonMovieActivity)
  {
    activity = paramSeasonMovieActivity;
  }
  
  @Override
  public void onClick(DialogInterface dialogInterface, int index)
  {
    // Dialog positions start at 0 and pages start at 1, so position 2 means page 3. Picking the
    // page already shown reloads nothing.
    if (SeasonMovieActivity.getCurrentPage(activity) != 1 + index)
    {
      SeasonMovieActivity.setCurrentPage(activity, index + 1);
      // Requests the selected season's URL plus "?page=N", for example "...?page=3", and fills the
      // activity's movie list.
      new AnimeListLoader(activity, SeasonMovieActivity.getMovies(activity), activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { (String)SeasonMovieActivity.getSeasonUrls(activity).get(SeasonMovieActivity.getSeasonIndex(activity)) + "?page=" + SeasonMovieActivity.getCurrentPage(activity) });
    }
    dialogInterface.dismiss();
  }
}
