package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.dravato.datota.animetv.activities.SearchMovieActivity;

/**
 * The advanced search switch: turns the genre/year filter on or off, and the dialog's search icon
 * shows only while it is on.
 */
public class AdvancedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SearchMovieActivity activity;
    public final ImageView searchIcon;

    public AdvancedCheckedListener(SearchMovieActivity activity, ImageView searchIcon) {
        this.activity = activity;
        this.searchIcon = searchIcon;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SearchMovieActivity.setAdvancedEnabled(activity, isChecked);
        searchIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
