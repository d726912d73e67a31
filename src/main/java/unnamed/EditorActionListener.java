/*
 * Runs SearchMovieActivity's search when the editor reports IME_ACTION_SEARCH, and leaves any
 * other action alone.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravato.datota.animetv.activities.SearchMovieActivity;

/**
 * The keyboard's search key searches, like the search icon.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final SearchMovieActivity activity;

    public EditorActionListener(SearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchMovieActivity.performSearchFromActivity(activity);
            // True marks the action handled so the keyboard skips its default; false passes other
            // actions on.
            return true;
        }
        return false;
    }
}
