package unnamed;

import android.content.DialogInterface;

import com.dravato.datota.animetv.activities.TopChartActivity;

public class SortChoiceListener implements DialogInterface.OnClickListener {
    public final TopChartActivity activity;

    public SortChoiceListener(TopChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // 0 is the time chart, 1 the user chart; choosing the one shown only closes the dialog.
        if (TopChartActivity.getSelectedTab(activity) != which) {
            TopChartActivity.setSelectedTab(activity, which);
            TopChartActivity.reloadSelectedTab(activity);
        }
        dialogInterface.dismiss();
    }
}
