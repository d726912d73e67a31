package unnamed;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.dravato.datota.animetv.activities.SearchMovieActivity;

/**
 * Each change of the search text asks for suggestions for the new text.
 */
public class SearchTextWatcher implements TextWatcher {
    public final SearchMovieActivity activity;

    public SearchTextWatcher(SearchMovieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the new text matters.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.new SuggestionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Handled in onTextChanged.
    }
}
