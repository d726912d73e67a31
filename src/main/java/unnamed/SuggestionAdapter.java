package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The drop-down of the search box: one row of the given layout per suggestion text.
 */
public class SuggestionAdapter extends ArrayAdapter<String> {
    public SuggestionAdapter(Context context, int resource, int textViewResourceId, List<String> suggestions) {
        super(context, resource, textViewResourceId, suggestions);
    }
}
