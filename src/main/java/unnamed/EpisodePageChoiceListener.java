/*
 * Handles a tap in a page-choice dialog of PlayAnime8Activity. It stores the tapped index and its
 * label in the activity and tells the episode adapter to show that page.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

import com.dravato.datota.animetv.watchings.PlayAnime8Activity;

public class EpisodePageChoiceListener implements DialogInterface.OnClickListener {

        public final PlayAnime8Activity activity;
        public final CharSequence[] sequences;

        public EpisodePageChoiceListener(PlayAnime8Activity activity, CharSequence[] sequences) {
            this.activity = activity;
            this.sequences = sequences;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            try {
                // Tapping the current page changes nothing. Any exception is only logged, and the
                // dialog is dismissed in every case.
                if (PlayAnime8Activity.getSelectedPage(activity) != i) {
                    PlayAnime8Activity.setSelectedPage(activity, i);
                    PlayAnime8Activity.setSelectedTitle(activity, sequences[i].toString());
                    PlayAnime8Activity.getEpisodeAdapter(activity).update(PlayAnime8Activity.getSelectedPage(activity));
                }

            } catch (Exception e) {
                Log.e("AppLog", "ERROR: " + e.toString());
            }
            dialogInterface.dismiss();
        }
    }
